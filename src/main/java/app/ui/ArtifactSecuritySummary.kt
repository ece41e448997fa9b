/*
 * Plain value holding a state label, flagged and analyzed counts, and a nullable report URL.
 */
package app.ui

data class ArtifactSecuritySummary(
    val state: String,
    val flagged: Int,
    val analyzed: Int,
    val reportUrl: String?,
)
