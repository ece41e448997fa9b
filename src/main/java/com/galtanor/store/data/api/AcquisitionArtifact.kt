/*
 * Describes one downloadable artifact mapped from snake_case wire names; only format and
 * downloadUrl are required, downloadMethod defaults to POST, and the other fields default to null
 * or an empty list.
 */
package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

/**
 * Integrity data can come nested as ArtifactIntegrity or as a flat SHA-256 string, and either may
 * be null.
 */
data class AcquisitionArtifact(
    val id: Long? = null,
    @SerializedName("delivery_id") val deliveryId: String? = null,
    val format: String,
    val version: String? = null,
    @SerializedName("version_code") val versionCode: String? = null,
    val architectures: List<String> = emptyList(),
    @SerializedName("size_bytes") val sizeBytes: Long? = null,
    @SerializedName("size_label") val sizeLabel: String? = null,
    @SerializedName("download_url") val downloadUrl: String,
    @SerializedName("download_method") val downloadMethod: String = "POST",
    val source: String? = null,
    val integrity: ArtifactIntegrity? = null,
    @SerializedName("checksum_sha256") val checksumSha256: String? = null,
)
