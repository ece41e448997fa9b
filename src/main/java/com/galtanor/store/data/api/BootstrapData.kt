/*
 * Startup settings from the API: themes, app card lists keyed by string, languages, slider and
 * contact details.
 */
package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so missing keys fall back; the default theme is the first default
 * theme.
 */
data class BootstrapData(
    @SerializedName("default_theme") val defaultTheme: String = "amethyst-dark",
    val themes: List<String> = listOf("amethyst-dark", "amethyst-light"),
    val collections: Map<String, List<AppCard>> = emptyMap(),
    val languages: List<SupportedLanguage> = emptyList(),
    @SerializedName("public_email") val publicEmail: String? = null,
    val slider: MobileSlider = MobileSlider(),
    @SerializedName("website_url") val websiteUrl: String? = null,
    val about: String? = null
)
