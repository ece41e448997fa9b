/*
 * One mobile slider slide; Gson maps snake_case JSON keys through SerializedName.
 */
package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

data class MobileSlide(
    val id: Long,
    val title: String = "",
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("target_type") val targetType: String,
    val target: String,
)
