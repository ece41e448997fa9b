/*
 * Judges a published self-update release against the running build, the device SDK and the signing
 * certificates, and returns one VersionState. Trust checks run first, then the version comparison,
 * then SDK compatibility. An untrusted release is therefore reported as UNTRUSTED even when it is
 * older than the build.
 */
package com.galtanor.store.data

import com.galtanor.store.data.api.SelfUpdateRelease
import java.net.URI

object SelfUpdatePolicy {
    fun evaluate(
        release: SelfUpdateRelease,
        currentCode: Long,
        sdk: Int,
        certificates: Set<String>,
        site: String,
    ): SelfUpdateDecision {
        // A URL that cannot be parsed yields null, which fails the https check below, so the
        // release counts as untrusted.
        val source = runCatching { URI(release.downloadUrl) }.getOrNull()
        val expected = runCatching { URI(site) }.getOrNull()
        // The download must be https on the site's host, on the default port or 443, with no user
        // info, query or fragment, and its path must end in the release's own hash. The signer set
        // must equal the given certificates, ignoring order and duplicates.
        val valid = release.packageName == "com.galtanor.store" &&
            release.versionCode in 1..2_100_000_000L &&
            release.version.isNotBlank() &&
            release.sha256.matches(Regex("[a-f0-9]{64}")) &&
            release.sizeBytes in 1_024L..268_435_456L &&
            release.minSdk >= 1 &&
            source?.scheme == "https" &&
            source.host == expected?.host &&
            source.rawUserInfo == null &&
            source.port in setOf(-1, 443) &&
            source.rawQuery == null &&
            source.rawFragment == null &&
            source.path == "/api/mobile/v1/self-update/files/${release.sha256}" &&
            certificates.isNotEmpty() &&
            certificates == release.certificates.toSet()
        if (!valid) return SelfUpdateDecision.UNTRUSTED
        // Equal version codes count as current, not as an update.
        if (release.versionCode <= currentCode) return SelfUpdateDecision.CURRENT
        return if (sdk < release.minSdk) SelfUpdateDecision.INCOMPATIBLE else SelfUpdateDecision.AVAILABLE
    }
}

/** The decisions of [SelfUpdatePolicy] are the states of [VersionState]. */
typealias SelfUpdateDecision = VersionState

/** Decides this release against the running build (version code 3) and the store's site. */
fun SelfUpdateRelease.updateAvailability(sdk: Int, certificates: Set<String>): VersionState =
    SelfUpdatePolicy.evaluate(this, com.galtanor.store.BuildConfig.VERSION_CODE.toLong(), sdk, certificates, "https://store.example/")
