package com.galtanor.store.data.api

import B2.b_2

/**
 * Every field is nullable, so progress may arrive partly or not at all.
 */
data class AcquisitionTransfer(
    @b_2("downloaded_bytes") val downloadedBytes: Long? = null,
    @b_2("total_bytes") val totalBytes: Long? = null,
    val percent: Int? = null,
    val stage: String? = null,
)
