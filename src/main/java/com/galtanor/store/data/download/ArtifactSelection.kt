/*
 * Chooses which downloadable artifact suits a device, ranking APK and XAPK files by the device's
 * ABI preference order and by whether they were re-signed. abiRank is the shared ranking: an exact
 * match scores its index in abis, and a universal build scores after every listed ABI. format
 * normalizes type strings so that APKS and XAPK compare equal throughout.
 */
package com.galtanor.store.data.download

import com.galtanor.store.data.api.AcquisitionArtifact
import com.galtanor.store.data.api.AcquisitionPayload
import com.galtanor.store.data.api.AppVersion
import com.galtanor.store.data.api.Artifact

object ArtifactSelection {
    fun forDevice(artifacts: List<Artifact>, abi: String): Artifact? = forDevice(artifacts, listOf(abi))

    fun forDevice(artifacts: List<Artifact>, abis: List<String>): Artifact? = artifacts
        .filter { format(it.type) in setOf("APK", "XAPK") && abiRank(it.architectures, abis) != null }
        .sortedWith(compareBy<Artifact> { sortKey(it, abis) })
        .firstOrNull()

    private fun sortKey(it: Artifact, abis: List<String>): Int {
        // XAPK ranks before an original APK, which ranks before a re-signed APK. For example, an
        // XAPK at ABI index 1 scores 1, and a re-signed APK at index 0 scores 200.
        val formatRank = if (format(it.type) == "XAPK") 0 else if (it.integrity?.signatureStatus == "resigned") 2 else 1
        return formatRank * 100 + requireNotNull(abiRank(it.architectures, abis))
    }

    /**
     * Returns at most one id per format, the lowest by a 100-point re-sign penalty plus the ABI
     * rank.
     */
    fun recommendedIds(artifacts: List<Artifact>, abis: List<String>): Set<Long> = artifacts
        .filter { format(it.type) in setOf("APK", "XAPK") && abiRank(it.architectures, abis) != null }
        .groupBy { format(it.type) }
        .map { (_, formatArtifacts) ->
            formatArtifacts.minBy { artifact ->
                // Re-signed builds rank behind original ones
                (if (artifact.integrity?.signatureStatus == "resigned") 100 else 0) +
                    requireNotNull(abiRank(artifact.architectures, abis))
            }.id
        }
        .toSet()

    fun bestAbi(architectures: List<String>, abis: List<String>): String? = abis.firstOrNull { compatible(architectures, it) }

    /**
     * With abis [arm64-v8a, armeabi-v7a], architectures [armeabi-v7a] give 1 and [universal] give
     * 2. Empty abis give null.
     */
    internal fun abiRank(architectures: List<String>, abis: List<String>): Int? = abis.indexOfFirst {
        architectures.contains(it)
    }.takeIf { it >= 0 } ?: if (architectures.contains("universal")) abis.size.takeIf { abis.isNotEmpty() } else null

    fun format(value: String): String = value.uppercase().let { if (it == "APKS") "XAPK" else it }

    /**
     * Unlike abiRank, this treats a universal build as compatible with any abi.
     */
    fun compatible(architectures: List<String>, abi: String): Boolean = architectures
        .any { it == abi || it == "universal" }

    fun companionSource(version: AppVersion, target: String, abi: String): Artifact? = companionSource(version, target, listOf(abi))

    fun companionSource(version: AppVersion, target: String, abis: List<String>): Artifact? {
        // The companion comes from the other format: APK targets draw from XAPK, and any other
        // target draws from APK.
        val source = if (format(target) == "APK") "XAPK" else "APK"
        return version.artifacts.filter {
            format(it.type) == source && it.canCompanion && abiRank(it.architectures, abis) != null
        }.minByOrNull { requireNotNull(abiRank(it.architectures, abis)) }
    }

    fun resolved(payload: AcquisitionPayload, task: DownloadTask): AcquisitionArtifact? {
        if (payload.packageName != task.packageName || format(payload.format) != format(task.type)) return null
        // The primary artifact is tried first, and quick artifacts are left out for storage-only
        // tasks.
        val candidates = listOfNotNull(payload.artifact) + payload.artifacts + if (task.storageOnly) emptyList() else payload.quickArtifacts
        return candidates.firstOrNull {
            // Storage-only tasks accept only storage-sourced artifacts whose identity is verified.
            format(it.format) == format(task.type) &&
                it.version == task.version &&
                (task.versionCode == null || it.versionCode == task.versionCode) &&
                (task.preferredAbi == null || compatible(it.architectures, task.preferredAbi)) &&
                (!task.storageOnly || (it.source == "storage" && (it.integrity?.identityVerified == true)))
        }
    }
}
