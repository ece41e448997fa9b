package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

/** One release of an app. */
data class AppVersion(
    val id: Long,
    val version: String,
    @SerializedName("version_code") val versionCode: String? = null,
    val date: String = "",
    @SerializedName("release_notes") val releaseNotes: String? = null,
    val architectures: List<String> = emptyList(),
    val artifacts: List<Artifact> = emptyList(),
    @SerializedName("can_acquire") val canAcquire: Boolean = false,
    val formats: List<String> = emptyList(),
)
