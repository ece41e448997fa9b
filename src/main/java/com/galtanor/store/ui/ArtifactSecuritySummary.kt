/*
 * Turns an artifact's optional security-scan record into a summary for display. The factory
 * normalizes the scan status first, and only for clean, warning or malicious results does it check
 * that the scan hash matches the artifact checksum and that the verdict counts agree, falling back
 * to unknown on any mismatch.
 */
package com.galtanor.store.ui

import com.galtanor.store.data.api.Artifact

internal data class ArtifactSecuritySummary(
    val state: String,
    val flagged: Int = 0,
    val analyzed: Int = 0,
    val reportUrl: String? = null,
) {
    /**
     * True only for the three verdict states, which are the only ones from() returns with counts
     * or a link.
     */
    val hasResult: Boolean
        get() = state in listOf("clean", "warning", "malicious")

    companion object {
        fun from(artifact: Artifact): ArtifactSecuritySummary {
            // With no scan record, the result is unknown with zero counts and no link.
            val scan = artifact.securityScan ?: return ArtifactSecuritySummary(state = "unknown")
            val rawState = when (scan.status) {
                "clean", "warning", "malicious",
                "pending", "unavailable", "failed", "too_large", "unconfigured",
                -> scan.status
                // Scans still in progress are all reported as pending.
                "queued", "scanning", "processing" -> "pending"
                else -> "unknown"
            }
            // Non-verdict states such as pending or too_large are returned as they are, without
            // checksum or count checks.
            if (rawState !in listOf("clean", "warning", "malicious")) {
                return ArtifactSecuritySummary(rawState)
            }

            // Both hashes are trimmed and lowercased before comparing. A missing checksum becomes
            // empty and fails the 64-hex-digit check.
            val checksum = artifact.checksumSha256.orEmpty().trim().lowercase()
            if (!Regex("""[a-f0-9]{64}""").matches(checksum) ||
                checksum != scan.sha256?.trim()?.lowercase()
            ) {
                return ArtifactSecuritySummary(state = "unknown")
            }

            // Negative counts are clamped to zero. The sum is done in Long and capped at
            // Int.MAX_VALUE, so malicious 3 and suspicious 2 give 5.
            val reportedFlagged = (scan.malicious.coerceAtLeast(0).toLong() +
                scan.suspicious.coerceAtLeast(0)).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            // Example: analyzed 70, total 72, flagged 5, malicious 3 and suspicious 2 is
            // consistent. Analyzed 0, or flagged 4 with the same counts, is not.
            val sourcesAreConsistent =
                scan.analyzed > 0 &&
                    scan.analyzed >= reportedFlagged &&
                    scan.total >= scan.analyzed &&
                    scan.flagged == reportedFlagged
            if (!sourcesAreConsistent) return ArtifactSecuritySummary(state = "unknown")

            // Malicious wins, and a clean aggregate must not carry suspicious verdicts.
            // A warning without any flagged verdicts becomes "unknown".
            val state = when {
                scan.malicious > 0 -> "malicious"
                // This branch is only reached with malicious at 0, so the flags come from
                // suspicious verdicts alone.
                reportedFlagged > 0 -> "warning"
                rawState == "clean" -> "clean"
                else -> "unknown"
            }
            return ArtifactSecuritySummary(
                state = state,
                flagged = reportedFlagged,
                analyzed = scan.analyzed,
                // Never send a user to an unverified aggregate link.
                reportUrl = ("https://www.virustotal.com/gui/file/$checksum")
                    .takeIf { state != "unknown" },
            )
        }
    }
}
