/*
 * Turns app choices, app updates and self-updates into saved download tasks, then schedules one
 * WorkManager job per task to do the transfer. Each path that creates a task builds a DownloadTask
 * row with a random id and a cleaned-up file name ending in part of that id, saves it through the
 * DAO, and then calls enqueueWork. Tasks acquired through a server request start in RESOLVING,
 * with a status URL and an empty download URL. Pause, resume, cancel and requeue change only the
 * row's state and replace or cancel the unique work named after the task id.
 */
package app.download

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.await
import androidx.work.workDataOf
import com.galtanor.store.GaltaNorApplication
import com.galtanor.store.data.InstalledPackages
import com.galtanor.store.data.VersionState
import com.galtanor.store.data.updateAvailability
import com.galtanor.store.data.api.AppVersion
import com.galtanor.store.data.api.Artifact
import com.galtanor.store.data.api.InstalledApp
import com.galtanor.store.data.api.SelfUpdateRelease
import com.galtanor.store.data.api.UpdateAcquireRequest
import com.galtanor.store.data.api.UpdateDevice
import com.galtanor.store.data.api.UpdateResult
import com.galtanor.store.data.download.ArtifactDownloadWorker
import com.galtanor.store.data.download.ArtifactSelection
import com.galtanor.store.data.download.DownloadPreferences
import com.galtanor.store.data.download.GaltaNorDatabase
import com.galtanor.store.installer.DeviceProfile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.net.URLEncoder
import java.util.UUID

class DownloadController(private val context: Context) {
    private val taskDao = GaltaNorDatabase.get(context).downloadDao()
    private val workManager = WorkManager.getInstance(context)
    /**
     * A flow of every task row from the DAO, for observers; the methods below take one snapshot of
     * it with first().
     */
    val tasks = taskDao.observeAll()
    /**
     * Read on each access from the application object, so the application context must be the
     * app's own Application subclass.
     */
    private val repository get() = (context.applicationContext as GaltaNorApplication).repository

    /**
     * Runs only when "wifi_only" is set in these preferences; it then re-enqueues each QUEUED task
     * so its work carries the current network constraint.
     */
    suspend fun resumeQueuedOnWifi() {
        val prefs = context.getSharedPreferences("galtanor_download_options", Context.MODE_PRIVATE)
        if (!prefs.getBoolean("wifi_only", false)) return
        taskDao.observeAll().first().filter { it.state == DownloadState.QUEUED }.forEach { enqueueWork(it.id) }
    }

    suspend fun createDownloadTask(packageName: String, appName: String, version: String, artifact: Artifact, versionCode: String?): String {
        // An "apks" artifact is saved with the "xapk" extension; any other type is lowercased, so
        // "APK" becomes "apk".
        val extension = artifact.type.lowercase().let { if (it == "apks") "xapk" else it }
        val fileBase = artifact.name?.trim().orEmpty().ifBlank { "$packageName-$version.$extension" }
        // A name that already ends in the extension (any case) is kept, so "Foo.XAPK" stays as it
        // is while "foo" becomes "foo.xapk".
        val requestedName = fileBase.takeIf { it.endsWith(".$extension", ignoreCase = true) } ?: "$fileBase.$extension"
        val taskId = UUID.randomUUID().toString()
        val availableIdentity = artifact.id
        // The id prefix keeps file names apart. For example, "My App.apk" with an id starting
        // "1a2b3c4d" becomes "My_App-1a2b3c4d.apk", because every character outside letters,
        // digits, dot, underscore and dash turns into "_".
        val fileName = "${requestedName.removeSuffix(".$extension")}-${taskId.take(8)}.$extension".replace(Regex("[^A-Za-z0-9._-]"), "_")
        // totalBytes is 0 when the artifact gives no size; the type is stored uppercased, which
        // the duplicate checks below compare against.
        val entity = DownloadTask(taskId, packageName, appName, availableIdentity, version, artifact.type.uppercase(), fileName, artifact.downloadUrl, totalBytes = artifact.sizeBytes ?: 0L, versionCode = versionCode, checksumSha256 = artifact.checksumSha256)
        taskDao.save(entity)
        enqueueWork(entity.id)
        return entity.id
    }

    suspend fun enqueueCompanionDownload(packageName: String, appName: String, version: AppVersion, channel: String) {
        // The channel is normalised the same way as artifact types, so "apks" becomes "XAPK".
        val artifactType = channel.uppercase().let { if (it == "APKS") "XAPK" else it }
        val installer = DeviceProfile.current(context)
        val archs = installer.abis
        // The companion artifact is of the other package format
        val companionType = if (artifactType == "APK") "XAPK" else "APK"
        // Keeps only artifacts of the companion format that allow companion use and fit a device
        // ABI, then picks the one with the lowest abiRank; base is null when none qualify.
        val base = version.artifacts.filter {
            ArtifactSelection.format(it.type) == companionType && it.canCompanion && ArtifactSelection.abiRank(it.architectures, archs) != null
        }.minByOrNull { requireNotNull(ArtifactSelection.abiRank(it.architectures, archs)) }
        // Chooses the first device ABI that base lists, or the first device ABI at all if base
        // lists "universal". Without a base or a match it falls back to the device's first ABI.
        val abi = base?.architectures?.let { abis ->
            archs.firstOrNull { arch -> abis.isNotEmpty() && abis.any { it == arch || it == "universal" } }
        } ?: archs.first()
        // The device language is sent only if it is in supportedLanguages; otherwise an empty list
        // is sent.
        val response = repository.api.acquire(
            "https://store.example/apk-downloader/acquisitions?lang=" + URLEncoder.encode(repository.language, "UTF-8"),
            packageName,
            artifactType,
            version.id,
            installer.profile,
            abi,
            installer.sdk,
            listOf(installer.language).filter { it in supportedLanguages },
            base?.id
        )
        val extension = artifactType.lowercase()
        val taskId = UUID.randomUUID().toString()
        val fileName = "$packageName-${version.version}-${taskId.take(8)}.$extension".replace(Regex("[^A-Za-z0-9._-]"), "_")
        // Has no download URL; the worker is given "POST" and the status URL instead, starts in
        // RESOLVING, and has its progress seeded from the acquisition's transfer figures when
        // present.
        val entity = DownloadTask(taskId, packageName, appName, 0L, version.version, artifactType, fileName, "", "POST", response.statusUrl, response.transfer?.downloadedBytes ?: 0L, response.transfer?.totalBytes ?: 0L, DownloadState.RESOLVING, versionCode = version.versionCode, preferredAbi = abi, storageOnly = true)
        taskDao.save(entity)
        enqueueWork(entity.id)
    }

    suspend fun prepareAppUpdate(installed: InstalledApp, update: UpdateResult): String {
        // The lock is held from the duplicate lookup until the new row is saved, so two calls for
        // the same update cannot both miss the duplicate and create two tasks.
        updateMutex.withLock {
            require(update.packageName == installed.packageName && update.updateAvailable && update.canDownload)
            val versionCode = requireNotNull(update.latestVersionCode)
            val version = requireNotNull(update.latestVersion)
            val available = update.artifact
            // Without an artifact the type is XAPK, the same type the server-acquired task below
            // is saved with, so the duplicate check can match it.
            val type = (available?.type ?: "XAPK")
            // A task whose artifactId is 0 (a server-acquired one) matches any artifact. Failed or
            // cancelled tasks never count, so retrying creates a new task.
            val duplicate = taskDao.observeAll().first().firstOrNull {
                it.packageName == installed.packageName &&
                    it.versionCode == versionCode &&
                    it.type == type &&
                    (update.artifact == null || it.artifactId == update.artifact.id || it.artifactId == 0L) &&
                    it.state !in setOf(DownloadState.CANCELLED, DownloadState.FAILED)
            }
            if (duplicate != null) return duplicate.id
            if (available != null) {
                // An artifact whose integrity reports "resigned" is rejected with
                // IllegalArgumentException before any task is made.
                require(available.integrity?.signatureStatus != "resigned")
                return createDownloadTask(installed.packageName, installed.label, version, available, versionCode)
            }
            val installer = DeviceProfile.current(context)
            // With no direct artifact, the server is asked to prepare the update for this device;
            // only ABIs in supportedAbis are offered.
            val response = repository.api.updateAcquire(
                UpdateAcquireRequest(
                    installed.packageName,
                    requireNotNull(update.versionId).toLong(),
                    requireNotNull(installed.versionCode),
                    UpdateDevice(
                        installer.profile,
                        installer.abis.filter { it in supportedAbis },
                        installer.sdk
                    )
                )
            )
            val abi = response.deliveryAbi ?: installer.abis.first()
            // The ABI used, whether sent back by the server or the default, has to be one this
            // device reports.
            require(abi in installer.abis) { "Server returned an unsupported ABI" }
            val taskId = UUID.randomUUID().toString()
            val fileName = "${installed.packageName}-$version-${taskId.take(8)}.xapk".replace(Regex("[^A-Za-z0-9._-]"), "_")
            val entity = DownloadTask(
                taskId,
                installed.packageName,
                installed.label,
                0L,
                version,
                "XAPK",
                fileName,
                "",
                statusUrl = response.statusUrl,
                state = DownloadState.RESOLVING,
                versionCode = versionCode,
                preferredAbi = abi,
                storageOnly = true
            )
            taskDao.save(entity)
            enqueueWork(taskId)
            return taskId
        }
    }

    suspend fun prepareSelfUpdate(release: SelfUpdateRelease): String {
        updateMutex.withLock {
            val sdkInt = Build.VERSION.SDK_INT
            // API 28 and above use signing certificates; older versions use the older signatures
            // flag.
            val flags = if (sdkInt >= 28) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, flags)
            // Proceeds only when the release is AVAILABLE for this SDK level and the app's current
            // certificates; any other result throws.
            require(release.updateAvailability(sdkInt, InstalledPackages.currentCertificates(packageInfo).toSet()) == VersionState.AVAILABLE)
            // An existing task is reused unless it failed, was cancelled or needs an external
            // step, or is completed but its file is gone.
            taskDao.observeAll().first().firstOrNull {
                it.packageName == context.packageName &&
                    it.checksumSha256 == release.sha256 &&
                    it.versionCode == release.versionCode.toString() &&
                    it.type == "APK" &&
                    it.state !in setOf(DownloadState.FAILED, DownloadState.CANCELLED, DownloadState.EXTERNAL_REQUIRED) &&
                    !(it.state == DownloadState.COMPLETED && (it.localPath == null || !File(it.localPath).isFile))
            }?.let { return it.id }
            // An artifact with id 0 is built from the release, so createDownloadTask names the
            // file and stores the checksum.
            val artifact = Artifact(
                id = 0L,
                type = "APK",
                name = "StoreApp-${release.version}-build${release.versionCode}.apk",
                sizeBytes = release.sizeBytes,
                downloadUrl = release.downloadUrl,
                checksumSha256 = release.sha256
            )
            return createDownloadTask(context.packageName, "StoreApp", release.version, artifact, release.versionCode.toString())
        }
    }

    /**
     * The state is set to QUEUED before the work starts, so the worker reads the row as QUEUED.
     */
    suspend fun queueTask(taskId: String) { taskDao.state(taskId, DownloadState.QUEUED); enqueueWork(taskId) }

    /**
     * The row is marked PAUSED first, then its work is cancelled; queueTask later starts fresh
     * work under the same name.
     */
    suspend fun pauseTask(taskId: String) { taskDao.state(taskId, DownloadState.PAUSED); workManager.cancelUniqueWork("galtanor-download-$taskId") }

    suspend fun requeueActiveTasks() {
        // Because of REPLACE in enqueueWork, any work still running for these tasks is cancelled
        // and restarted.
        taskDao.observeAll().first().filter { it.state in setOf(DownloadState.QUEUED, DownloadState.DOWNLOADING, DownloadState.RESOLVING) }.forEach { enqueueWork(it.id) }
    }

    suspend fun cancelTask(taskId: String) {
        // Awaited: the worker is stopped before the row goes, so its last save cannot bring the row back.
        workManager.cancelUniqueWork("galtanor-download-$taskId").await()
        // Removes the row, the finished file if one was recorded, and the partial ".part" file in
        // the app's downloads folder.
        taskDao.find(taskId)?.let { task ->
            taskDao.delete(taskId)
            task.localPath?.let { path -> File(path).delete() }
            File(File(context.filesDir, "downloads"), "${task.fileName}.part").delete()
        }
        taskDao.state(taskId, DownloadState.CANCELLED)
    }

    /** The names the readable UI calls the manager's actions by (it knows it as DownloadCoordinator). */
    suspend fun enqueue(packageName: String, appName: String, version: String, artifact: Artifact, versionCode: String?) =
        createDownloadTask(packageName, appName, version, artifact, versionCode)
    /**
     * The format goes in as the channel, so "apks" is treated as XAPK.
     */
    suspend fun acquire(packageName: String, appName: String, version: AppVersion, format: String) =
        enqueueCompanionDownload(packageName, appName, version, format)
    suspend fun pause(taskId: String) = pauseTask(taskId)
    suspend fun resume(taskId: String) = queueTask(taskId)
    suspend fun cancel(taskId: String) = cancelTask(taskId)

    /** A paused task is queued again; any other is paused. */
    suspend fun togglePause(task: DownloadTask) { if (task.state == DownloadState.PAUSED) queueTask(task.id) else pauseTask(task.id) }

    /** After the Wi-Fi-only switch changes, queued tasks run again under the new setting. */
    suspend fun applyNetworkPreference() {
        // Unlike resumeQueuedOnWifi, this runs whatever the setting is, so tasks also lose the
        // Wi-Fi constraint when it is turned off.
        taskDao.observeAll().first().filter { it.state == DownloadState.QUEUED }.forEach { enqueueWork(it.id) }
    }

    /**
     * The worker receives only the task id and reads everything else from the row; saving the row
     * before calling this is required.
     */
    fun enqueueWork(taskId: String) {
        // Wi-Fi-only maps to an unmetered network; otherwise any connection is enough.
        val networkType = if (DownloadPreferences(context).wifiOnly) NetworkType.UNMETERED else NetworkType.CONNECTED
        val request = OneTimeWorkRequestBuilder<ArtifactDownloadWorker>()
            .setInputData(workDataOf("task_id" to taskId))
            .setConstraints(Constraints.Builder().setRequiredNetworkType(networkType).build())
            .build()
        // REPLACE cancels any pending or running work for this task, so calling this again
        // restarts the download under the current constraint.
        workManager.enqueueUniqueWork("galtanor-download-$taskId", ExistingWorkPolicy.REPLACE, request)
    }

    private companion object {
        /**
         * Kept in the companion object, so every controller instance in the process shares one
         * lock for both update paths.
         */
        val updateMutex = Mutex()
        val supportedAbis = setOf("arm64-v8a", "armeabi-v7a", "x86", "x86_64")
        val supportedLanguages = setOf("vi", "zh", "ja", "ko", "fr", "es", "pt", "ru", "ar", "id", "de", "tr")
    }
}
