package com.galtanor.store.data.api

/** One screenshot of an app; [image] is its URL. */
data class Screenshot(
    val image: String = "",
    val caption: String = "",
    val label: String = "",
)
