/*
 * Slider settings and slides, defaulting to disabled, autoplay on and a five-second interval.
 */
package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

data class MobileSlider(
    val enabled: Boolean = false,
    val autoplay: Boolean = true,
    @SerializedName("interval_seconds") val intervalSeconds: Int = 5,
    val slides: List<MobileSlide> = emptyList(),
)
