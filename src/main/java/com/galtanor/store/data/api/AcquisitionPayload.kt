package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

/**
 * Mapped fields use the wire names given in SerializedName. Besides the single artifact, a payload may list
 * several artifacts and quick artifacts; both lists default to empty, and progress defaults to
 * zero.
 */
data class AcquisitionPayload(
    val id: String,
    val status: String,
    @SerializedName("package") val packageName: String,
    val format: String,
    val progress: Int = 0,
    val message: String = "",
    @SerializedName("status_url") val statusUrl: String,
    @SerializedName("retry_after") val retryAfter: Int? = null,
    val transfer: AcquisitionTransfer? = null,
    val artifact: AcquisitionArtifact? = null,
    val artifacts: List<AcquisitionArtifact> = emptyList(),
    @SerializedName("quick_artifacts") val quickArtifacts: List<AcquisitionArtifact> = emptyList(),
    @SerializedName("pipeline_status") val pipelineStatus: String? = null,
    @SerializedName("delivery_abi") val deliveryAbi: String? = null,
)
