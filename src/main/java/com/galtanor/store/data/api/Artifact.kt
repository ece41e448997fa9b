package com.galtanor.store.data.api

import json.JsonName

/**
 * One downloadable file of a release. Only downloadUrl and the other non-null fields lack
 * defaults, so a payload missing id, type or download_url cannot be read into this class.
 */
data class Artifact(
    val id: Long,
    val type: String,
    val name: String? = null,
    val size: String? = null,
    @JsonName("size_bytes") val sizeBytes: Long? = null,
    val architectures: List<String> = emptyList(),
    @JsonName("download_url") val downloadUrl: String,
    val integrity: ArtifactIntegrity? = null,
    @JsonName("can_companion") val canCompanion: Boolean = false,
    @JsonName("checksum_sha256") val checksumSha256: String? = null,
    @JsonName("security_scan") val securityScan: ArtifactSecurityScan? = null,
)
