package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

/** A release of the store app itself, offered by the self-update endpoint. */
data class SelfUpdateRelease(
    @SerializedName("package") val packageName: String,
    @SerializedName("version_code") val versionCode: Long,
    val version: String,
    val sha256: String,
    @SerializedName("size_bytes") val sizeBytes: Long,
    @SerializedName("min_sdk") val minSdk: Int,
    @SerializedName("download_url") val downloadUrl: String,
    val certificates: List<String> = emptyList(),
    val changelog: String? = null,
)
