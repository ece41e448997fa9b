/*
 * Holds one downloadable file of a release as read from JSON, mapping snake_case keys to Kotlin
 * names through @SerializedName, with integrity and security scan details nested as their own
 * types.
 */
package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

data class Artifact(
    val id: Long,
    val type: String,
    val name: String? = null,
    val size: String? = null,
    @SerializedName("size_bytes") val sizeBytes: Long? = null,
    val architectures: List<String> = emptyList(),
    @SerializedName("download_url") val downloadUrl: String,
    val integrity: ArtifactIntegrity? = null,
    @SerializedName("can_companion") val canCompanion: Boolean = false,
    @SerializedName("checksum_sha256") val checksumSha256: String? = null,
    @SerializedName("security_scan") val securityScan: ArtifactSecurityScan? = null,
)
