/*
 * Holds one app's summary for listing, with SerializedName mapping the JSON keys package,
 * review_count and short_description onto Kotlin property names.
 */
package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; review and
 * download counts stay strings.
 */
data class AppCard(
    @SerializedName("package") val packageName: String = "",
    val name: String = "",
    val developer: String = "",
    val icon: String = "",
    val category: String = "",
    val rating: Double = 0.0,
    @SerializedName("review_count") val reviewCount: String = "0",
    val downloads: String = "0",
    val version: String = "—",
    @SerializedName("short_description") val shortDescription: String = ""
)
