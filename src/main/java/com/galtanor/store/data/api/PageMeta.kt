package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

/** Paged-response metadata. */
data class PageMeta(
    @SerializedName("current_page") val currentPage: Int = 1,
    @SerializedName("last_page") val lastPage: Int = 1,
    @SerializedName("per_page") val perPage: Int = 20,
    val total: Int = 0,
    val rating: Double? = null,
    @SerializedName("review_count") val reviewCount: Int? = null,
)
