/*
 * Tracks installed packages and their server update answers, exposing both as read-only state
 * flows with busy and failure flags. check reads packages and the device profile and builds a
 * fingerprint from them. It then either returns early while recent answers still match, or fetches
 * fresh results through fetch and hands further polling to InstalledUpdatePolling. Ignored updates
 * live in private shared preferences, keyed by package name, holding the dismissed version code.
 */
package com.galtanor.store.data

import android.content.Context
import com.galtanor.store.data.api.InstalledApp
import com.galtanor.store.data.api.UpdateDevice
import com.galtanor.store.data.api.UpdateRequest
import com.galtanor.store.data.api.UpdateResult
import com.galtanor.store.installer.DeviceProfile
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex

/** Shares installed app metadata and one serialized update-check contract. */
class InstalledUpdates(
    private val context: Context,
    private val repository: StoreRepository,
) {
    private val prefs = context.getSharedPreferences("galtanor_update_choices", Context.MODE_PRIVATE)
    private val gate = Mutex()
    private val inventory = MutableStateFlow<List<InstalledApp>>(emptyList())
    private val answers = MutableStateFlow<Map<String, UpdateResult>>(emptyMap())
    private val running = MutableStateFlow(false)
    private val failures = MutableStateFlow(false)
    private var fingerprint: String? = null
    private var checkedAt = 0L
    private var revision = 0L

    val apps = inventory.asStateFlow()
    val results = answers.asStateFlow()
    val busy = running.asStateFlow()
    val failed = failures.asStateFlow()

    /**
     * Bumping revision changes the next fingerprint, so the following check clears answers and
     * refetches; zeroing checkedAt also defeats the 60-second window.
     */
    fun invalidate() { revision += 1; checkedAt = 0L }
    /**
     * A null latestVersionCode is never treated as ignored, even when null is what was stored.
     */
    fun ignored(result: UpdateResult): Boolean =
        prefs.getString(result.packageName, null) == result.latestVersionCode && result.latestVersionCode != null
    fun ignore(result: UpdateResult) = prefs.edit().putString(result.packageName, result.latestVersionCode).apply()
    fun restoreIgnored() = prefs.edit().clear().apply()

    suspend fun check(force: Boolean = false) {
        // tryLock rather than lock: a second caller returns at once instead of queuing a duplicate
        // check.
        if (!gate.tryLock()) return
        try {
            val installed = InstalledPackages.read(context)
            val device = DeviceProfile.current(context).let { UpdateDevice(it.profile, it.abis.filter { a -> a in setOf("arm64-v8a", "armeabi-v7a", "x86", "x86_64") }, it.sdk) }
            val locale = repository.locale
            val identity = installed.joinToString { "${it.packageName}:${it.versionCode}:${it.certificates}:${it.systemApp}:${it.playManaged}" }
            val nextPrint = "$device|$locale|$revision|$identity"
            // Excluded packages are hidden only when the fingerprint is unchanged, because
            // otherwise the stored answers belong to an older state.
            inventory.value = installed.filterNot { nextPrint == fingerprint && answers.value[it.packageName]?.sourceStatus == "excluded" }
            // Skips when not forced, nothing changed, the last check was under 60 seconds ago, and
            // every package has a non-pending answer; a package with no answer makes all() false.
            if (!force && nextPrint == fingerprint && System.currentTimeMillis() - checkedAt < 60_000 &&
                installed.all { answers.value[it.packageName]?.let { result -> !InstalledUpdatePolling.pending(result) } == true }) return
            running.value = true; failures.value = false
            // Returning here still runs finally, so running is reset and the mutex released.
            if (installed.isEmpty()) { answers.value = emptyMap(); return }
            // Clearing before fetch keeps stale "excluded" answers from filtering the new request.
            if (nextPrint != fingerprint) answers.value = emptyMap()
            val initial = fetch(installed, device)
            fingerprint = nextPrint
            checkedAt = System.currentTimeMillis()
            InstalledUpdatePolling.continueCheck(initial) { fetch(installed, device) }
        } catch (error: CancellationException) {
            // withTimeout throws TimeoutCancellationException, a CancellationException, so a slow
            // page lands here too; resetting checkedAt keeps the next call from being skipped.
            checkedAt = 0L
            throw error
        } catch (error: Exception) {
            failures.value = true
        } finally {
            running.value = false
            gate.unlock()
        }
    }

    private suspend fun fetch(installed: List<InstalledApp>, device: UpdateDevice): List<UpdateResult> {
        // merged accumulates every page, so each update of answers re-adds earlier pages as well.
        val merged = mutableListOf<UpdateResult>()
        // Packages already reported as excluded are not requested again; the rest go in pages of 100.
        for (page in installed.filterNot { answers.value[it.packageName]?.sourceStatus == "excluded" }.chunked(100)) {
            merged += withTimeout(20_000) { repository.api.updates(UpdateRequest(page, device, true)).data }
            // Publishing after each page lets collectors see partial results; for 250 packages,
            // answers grow after 100, 200 and 250.
            answers.value = answers.value + merged.associateBy { it.packageName }
            inventory.value = installed.filterNot { answers.value[it.packageName]?.sourceStatus == "excluded" }
        }
        return merged
    }
}
