package com.galtanor.store.data.api

import B2.b_2

/**
 * Mapped fields use the wire names given in b_2. Besides the single artifact, a payload may list
 * several artifacts and quick artifacts; both lists default to empty, and progress defaults to
 * zero.
 */
data class AcquisitionPayload(
    val id: String,
    val status: String,
    @b_2("package") val packageName: String,
    val format: String,
    val progress: Int = 0,
    val message: String = "",
    @b_2("status_url") val statusUrl: String,
    @b_2("retry_after") val retryAfter: Int? = null,
    val transfer: AcquisitionTransfer? = null,
    val artifact: AcquisitionArtifact? = null,
    val artifacts: List<AcquisitionArtifact> = emptyList(),
    @b_2("quick_artifacts") val quickArtifacts: List<AcquisitionArtifact> = emptyList(),
    @b_2("pipeline_status") val pipelineStatus: String? = null,
    @b_2("delivery_abi") val deliveryAbi: String? = null,
)
