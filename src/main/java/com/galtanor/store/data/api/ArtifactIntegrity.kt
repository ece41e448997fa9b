package com.galtanor.store.data.api

import json.JsonName

/**
 * Signing check result for an artifact. Absent fields read as unverified, with status "unknown"
 * and empty certificate lists.
 */
data class ArtifactIntegrity(
    @JsonName("identity_verified") val identityVerified: Boolean = false,
    @JsonName("signature_status") val signatureStatus: String = "unknown",
    @JsonName("certificate_sha256") val certificateSha256: List<String> = emptyList(),
    @JsonName("source_certificate_sha256") val sourceCertificateSha256: List<String> = emptyList(),
    val notice: String? = null,
)
