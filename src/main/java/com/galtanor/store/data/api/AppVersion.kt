package com.galtanor.store.data.api

import json.JsonName

/** One release of an app. */
data class AppVersion(
    val id: Long,
    val version: String,
    @JsonName("version_code") val versionCode: String? = null,
    val date: String = "",
    @JsonName("release_notes") val releaseNotes: String? = null,
    val architectures: List<String> = emptyList(),
    val artifacts: List<Artifact> = emptyList(),
    @JsonName("can_acquire") val canAcquire: Boolean = false,
    val formats: List<String> = emptyList(),
)
