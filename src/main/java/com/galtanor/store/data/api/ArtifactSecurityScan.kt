/*
 * Carries a security scan's status and engine counts for one artifact, parsed from JSON.
 */
package com.galtanor.store.data.api

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so absent JSON keys keep these values.
 */
data class ArtifactSecurityScan(
    val status: String = "unavailable",
    val flagged: Int = 0,
    val malicious: Int = 0,
    val suspicious: Int = 0,
    val total: Int = 0,
    val analyzed: Int = 0,
    val sha256: String? = null,
    @SerializedName("report_url") val reportUrl: String? = null,
    @SerializedName("completed_at") val completedAt: String? = null
)
