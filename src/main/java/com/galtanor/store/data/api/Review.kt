/*
 * A single review, where body and createdAt are nullable and default to null.
 */
package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

data class Review(
    val id: Long,
    val rating: Int,
    val body: String? = null,
    val author: String,
    @SerializedName("created_at") val createdAt: String? = null,
)
