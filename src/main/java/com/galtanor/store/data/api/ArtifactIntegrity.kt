/*
 * Carries the signing details of one artifact, read from snake_case JSON keys; certificate
 * fingerprints are lists, and signatureStatus defaults to "unknown" when the constructor omits it.
 */
package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

data class ArtifactIntegrity(
    @SerializedName("identity_verified") val identityVerified: Boolean = false,
    @SerializedName("signature_status") val signatureStatus: String = "unknown",
    @SerializedName("certificate_sha256") val certificateSha256: List<String> = emptyList(),
    @SerializedName("source_certificate_sha256") val sourceCertificateSha256: List<String> = emptyList(),
    val notice: String? = null,
)
