/*
 * Holds the detail record for one app as read from JSON by Gson, which fills each property from
 * the JSON key of the same name unless @SerializedName names another key. It is plain data with no
 * behaviour beyond what a Kotlin data class generates.
 */
package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

/**
 * Numbers arrive in mixed forms: reviewCount is an Int taken from the "review_count_raw" key,
 * while downloads, views and versionCode stay strings, and packageDownloads maps string keys to
 * Artifact values.
 */
data class AppDetail(
    @SerializedName("package") val packageName: String,
    val name: String,
    val developer: String = "",
    val icon: String = "",
    val category: String = "",
    val rating: Double = 0.0,
    @SerializedName("review_count_raw") val reviewCount: Int = 0,
    val downloads: String = "0",
    val views: String = "0",
    val size: String? = null,
    val version: String = "—",
    @SerializedName("version_code") val versionCode: String? = null,
    val updated: String = "",
    @SerializedName("short_description") val shortDescription: String = "",
    val description: List<String> = emptyList(),
    @SerializedName("whats_new") val whatsNew: List<String> = emptyList(),
    val screenshots: List<Screenshot> = emptyList(),
    val highlights: List<String> = emptyList(),
    val architectures: List<String> = emptyList(),
    val architecture: String = "",
    val verified: Boolean = false,
    val requires: String = "",
    @SerializedName("content_rating") val contentRating: String = "",
    val signature: String = "",
    val permissions: List<String> = emptyList(),
    val tags: List<String> = emptyList(),
    val kind: String = "",
    @SerializedName("google_play_url") val googlePlayUrl: String? = null,
    @SerializedName("package_downloads")
    val packageDownloads: Map<String, Artifact> = emptyMap(),
)
