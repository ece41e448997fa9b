/*
 * Keeps the list of installed apps and their update-check results current, and publishes both,
 * plus progress and failure flags, as state flows. A refresh loads installed apps and the device
 * profile, then builds a signature from them. It may return early when cached results are fresh.
 * Otherwise it queries the repository in batches and merges each answer into the results. It then
 * hands the batch results and a polling callback to UpdateWaiter.awaitSettled. A mutex lets only
 * one refresh run at a time.
 */
package com.galtanor.store.data

import android.content.Context
import com.galtanor.store.data.api.InstalledApp
import com.galtanor.store.data.api.UpdateDevice
import com.galtanor.store.data.api.UpdateResult
import com.galtanor.store.installer.DeviceProfile
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex

class RefreshController(val context: Context, val repository: StoreRepository) {
    /**
     * Signature of the last refresh whose batches all finished; a match means the cached results
     * still describe the same device, language and app list.
     */
    private var lastSignature: String? = null
    private var lastCheckedMillis: Long = 0
    private var cacheVersion = 0L
    private val mutex = Mutex()
    /**
     * Maps a package name to a version code, compared in isVersionRecorded.
     */
    internal val choicePrefs = context.getSharedPreferences("galtanor_update_choices", Context.MODE_PRIVATE)
    private val updatableFlow = MutableStateFlow<List<InstalledApp>>(emptyList())
    private val resultsFlow = MutableStateFlow<Map<String, UpdateResult>>(emptyMap())
    private val checkingFlow = MutableStateFlow(false)
    /**
     * Set true when a refresh times out or fails, and cleared when a new check starts.
     */
    private val refreshingFlow = MutableStateFlow(false)
    val updates: StateFlow<List<InstalledApp>> = updatableFlow.asStateFlow()
    val results: StateFlow<Map<String, UpdateResult>> = resultsFlow.asStateFlow()
    val checking: StateFlow<Boolean> = checkingFlow.asStateFlow()
    val refreshing: StateFlow<Boolean> = refreshingFlow.asStateFlow()

    suspend fun refresh(forced: Boolean) {
        // A concurrent call returns at once rather than waiting, so the finally block only unlocks
        // a lock this call holds.
        if (!mutex.tryLock()) return
        try {
            val rawApps = withContext(Dispatchers.IO) { context.loadInstalledApps() }
            val info = DeviceProfile.current(context)
            // Only four ABIs survive the filter, e.g. ["arm64-v8a", "riscv64"] becomes
            // ["arm64-v8a"].
            val device = UpdateDevice(info.profile, info.abis.filter { it in listOf("arm64-v8a", "armeabi-v7a", "x86", "x86_64") }, info.sdk)
            val signature = "$device|${repository.resolveLanguage()}|$cacheVersion|${rawApps.joinToString { it.packageName }}"
            updatableFlow.value = if (signature == lastSignature) rawApps.filter { resultsFlow.value[it.packageName]?.sourceStatus != "excluded" } else rawApps
            // Skips only if the refresh is not forced, the signature matches, the last check was
            // under 60 s ago and every app has a settled result; one "deferred" app forces a
            // check.
            if (!forced && signature == lastSignature && System.currentTimeMillis() - lastCheckedMillis < 60_000 && rawApps.all { val item = resultsFlow.value[it.packageName]; item != null && item.sourceStatus !in listOf("checking", "deferred", "not_checked") }) return
            checkingFlow.value = true
            refreshingFlow.value = false
            // Results are cleared only on a new signature. The signature and timestamp are saved
            // only after all batches succeed, so a timed-out batch leaves the next refresh
            // unthrottled.
            if (rawApps.isNotEmpty()) { if (signature != lastSignature) resultsFlow.value = emptyMap(); val batchResults = queryBatches(rawApps, device); lastSignature = signature; lastCheckedMillis = System.currentTimeMillis(); UpdateWaiter.awaitSettled(batchResults) { runUpdateCheck(device, rawApps) } }
            else {
                resultsFlow.value = emptyMap()
            }
        } catch (_: TimeoutCancellationException) {
            // This is caught before CancellationException, its supertype, so a batch timeout
            // counts as a failure instead of being rethrown.
            refreshingFlow.value = true
        } catch (e: CancellationException) {
            // Zeroing the timestamp makes the next refresh ignore the 60-second window.
            lastCheckedMillis = 0
            throw e
        } catch (_: Exception) {
            // A failed refresh is reported through this flag
            refreshingFlow.value = true
        } finally {
            checkingFlow.value = false
            mutex.unlock()
        }
    }

    private suspend fun queryBatches(apps: List<InstalledApp>, device: UpdateDevice): List<UpdateResult> {
        val combined = mutableListOf<UpdateResult>()
        // Apps already marked excluded are not sent, and the rest go in chunks of 100; for
        // example, 250 apps become 100, 100 and 50.
        apps.filter { resultsFlow.value[it.packageName]?.sourceStatus != "excluded" }.chunked(100).forEach { chunk ->
            val batch = withTimeout(20_000) { repository.checkUpdates(device, chunk, includeIcons = false, forceRefresh = false) }
            combined += batch
            // Later entries overwrite earlier results for the same package.
            resultsFlow.value = resultsFlow.value + combined.associateBy { it.packageName }
            updatableFlow.value = apps.filter { resultsFlow.value[it.packageName]?.sourceStatus != "excluded" }
        }
        return combined
    }

    internal val client get() = repository

    // Polls until results settle; each answer is published like a batch's.
    private suspend fun runUpdateCheck(device: UpdateDevice, apps: List<InstalledApp>): List<UpdateResult> =
        UpdateCheckCoroutine(apps, this, device).also { resultsFlow.value = resultsFlow.value + it.associateBy { result -> result.packageName } }

    /**
     * True only when the stored code equals a non-null latestVersionCode.
     */
    fun isVersionRecorded(result: UpdateResult): Boolean = choicePrefs.getString(result.packageName, null) == result.latestVersionCode && result.latestVersionCode != null

    companion object {
        internal suspend fun fetchUpdates(apps: List<InstalledApp>, controller: RefreshController, device: UpdateDevice): List<UpdateResult> =
            UpdateFetchCoroutine(controller, apps, device)
    }
}
