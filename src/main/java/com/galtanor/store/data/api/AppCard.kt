package com.galtanor.store.data.api

import B2.b_2

/**
 * Every field has a default, so missing JSON keys still produce a card; counts stay strings as
 * received.
 */
data class AppCard(
    @b_2("package") val packageName: String = "",
    val name: String = "",
    val developer: String = "",
    val icon: String = "",
    val category: String = "",
    val rating: Double = 0.0,
    @b_2("review_count") val reviewCount: String = "0",
    val downloads: String = "0",
    val version: String = "—",
    @b_2("short_description") val shortDescription: String = ""
)
