/*
 * Reports transfer progress as byte counts, a percent and a stage label, each optional and null by
 * default.
 */
package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

data class AcquisitionTransfer(
    @SerializedName("downloaded_bytes") val downloadedBytes: Long? = null,
    @SerializedName("total_bytes") val totalBytes: Long? = null,
    val percent: Int? = null,
    val stage: String? = null,
)
