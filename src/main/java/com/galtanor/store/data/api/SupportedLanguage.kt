package com.galtanor.store.data.api

/** A language the store offers, by code (for example "vi") and display name. */
data class SupportedLanguage(
    val code: String,
    val name: String = code,
)
