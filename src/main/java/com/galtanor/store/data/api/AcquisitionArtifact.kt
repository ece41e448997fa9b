package com.galtanor.store.data.api

import B2.b_2

/**
 * Only format and downloadUrl lack defaults, so a response missing either cannot build this type.
 * Without a download_method field, the download uses POST.
 */
data class AcquisitionArtifact(
    val id: Long? = null,
    @b_2("delivery_id") val deliveryId: String? = null,
    val format: String,
    val version: String? = null,
    @b_2("version_code") val versionCode: String? = null,
    val architectures: List<String> = emptyList(),
    @b_2("size_bytes") val sizeBytes: Long? = null,
    @b_2("size_label") val sizeLabel: String? = null,
    @b_2("download_url") val downloadUrl: String,
    @b_2("download_method") val downloadMethod: String = "POST",
    val source: String? = null,
    val integrity: ArtifactIntegrity? = null,
    @b_2("checksum_sha256") val checksumSha256: String? = null,
)
