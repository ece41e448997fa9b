/*
 * A WorkManager coroutine worker that hands its job to ArtifactDownloadRunner on the IO
 * dispatcher, and offers a resolving step and a foreground notification builder. resolveArtifact
 * polls the server's acquisition status for one download task. On each round it writes progress to
 * the download DAO and refreshes the foreground notification. When the server reports ready, it
 * picks a matching artifact and saves a rewritten QUEUED task carrying the download URL, size and
 * checksum. On wifi loss, failure, a missing task, pause, cancel or exhausted attempts it returns
 * null, so the caller must treat null as "stop".
 */
package com.galtanor.store.data.download

import android.content.Context
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.download.ArtifactDownloadRunner
import com.galtanor.store.GaltaNorApplication
import com.galtanor.store.R
import com.galtanor.store.ui.mobileString
import network.NetworkClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class ArtifactDownloadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    internal val taskDao = GaltaNorDatabase.get(context).downloadDao()
    internal val apiClient = NetworkClient.get(context)
    /**
     * The cast needs the application object to be GaltaNorApplication; any other application class
     * makes construction throw ClassCastException.
     */
    private val repository = (context.applicationContext as GaltaNorApplication).repository

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // The runner gets both this worker and the IO coroutine scope, and whatever it returns
        // becomes the work Result.
        ArtifactDownloadRunner(this@ArtifactDownloadWorker).run(this)
    }

    /**
     * Returns the updated task ready for download, or null. Null comes either after the row was
     * marked QUEUED or FAILED, or with the stored state left as it was when the task vanished, was
     * paused or cancelled, or the 120 rounds ran out.
     */
    internal suspend fun resolveArtifact(initialTask: DownloadTask): DownloadTask? {
        var task = initialTask
        // Polls the acquisition status until the artifact is ready, has failed or the attempts run out.
        repeat(120) {
            // Throws CancellationException at the start of a round once the work is stopped, so no
            // further request is made.
            currentCoroutineContext().ensureActive()
            val context = applicationContext.applicationContext
            // The preference is read on every round, so dropping off wifi mid-poll requeues the
            // task with a reason message.
            if (context.getSharedPreferences("galtanor_download_options", Context.MODE_PRIVATE).getBoolean("wifi_only", false)) {
                val connectivity = context.getSystemService(ConnectivityManager::class.java)
                val capabilities = connectivity?.getNetworkCapabilities(connectivity.activeNetwork)
                // No active network gives null capabilities, which also counts as not wifi.
                if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) != true) {
                    taskDao.state(task.id, DownloadState.QUEUED, mobileString(context, "wifi_only"))
                    return null
                }
            }
            // Throws IllegalArgumentException if the task has no statusUrl, so only tasks that
            // carry one may be resolved.
            val status = repository.api.acquisition(requireNotNull(task.statusUrl))
            // Storage-only tasks follow pipelineStatus and fall back to status when it is absent.
            val state = if (task.storageOnly) status.pipelineStatus ?: status.status else status.status
            val resolvedTotalBytes = status.transfer?.totalBytes ?: task.totalBytes
            // With no byte counts from the server the value is estimated from percent: total 2000
            // at progress 37 gives 740, and progress 150 is clamped to 100 and gives 2000. An
            // unknown total (0 or less) gives 0.
            val resolvedCurrentBytes = status.transfer?.downloadedBytes ?: if (resolvedTotalBytes > 0) resolvedTotalBytes * status.progress.coerceIn(0, 100) / 100 else 0L
            taskDao.progress(task.id, resolvedCurrentBytes, resolvedTotalBytes, DownloadState.RESOLVING)
            // Progress 0 shows an indeterminate bar (see progressForegroundInfo).
            setForeground(progressForegroundInfo(status.progress.coerceIn(0, 100), task.appName, preparing = true))
            if (state.equals("ready", true)) {
                // APKS is treated as XAPK on both sides. A package name or format mismatch yields
                // no artifact, so the task fails.
                val artifact = if (status.packageName == task.packageName && status.format.uppercase().let { if (it == "APKS") "XAPK" else it } == task.type.uppercase().let { if (it == "APKS") "XAPK" else it }) {
                    // The candidate order is the primary artifact, then the list, then quick
                    // artifacts (skipped for storage-only tasks). The first match wins.
                    buildList {
                        status.artifact?.let(::add)
                        addAll(status.artifacts)
                        if (!task.storageOnly) addAll(status.quickArtifacts)
                    }.firstOrNull {
                        // versionCode and ABI are checked only when the task sets them, and a
                        // universal build satisfies any ABI. Storage-only tasks also need source
                        // "storage" and identityVerified exactly true, so a null integrity rejects
                        // the artifact.
                        ArtifactSelection.format(it.format) == ArtifactSelection.format(task.type) &&
                            it.version == task.version &&
                            (task.versionCode == null || it.versionCode == task.versionCode) &&
                            (task.preferredAbi == null || it.architectures.any { abi -> abi == task.preferredAbi || abi == "universal" }) &&
                            (!task.storageOnly || it.source == "storage" && it.integrity?.identityVerified == true)
                    }
                } else null
                if (artifact == null) {
                    taskDao.state(task.id, DownloadState.FAILED, "Bản phát hành chưa có ${task.type} phù hợp.")
                    return null
                }
                // Progress, error and local path are reset so the download starts from zero in
                // QUEUED state.
                task = task.copy(
                    artifactId = artifact.id ?: 0,
                    version = artifact.version ?: task.version,
                    type = artifact.format.uppercase().let { if (it == "APKS") "XAPK" else it },
                    fileName = "${task.packageName}-${artifact.version ?: task.version}-${task.id.take(8)}.${(if (artifact.format.lowercase() == "apks") "xapk" else artifact.format.lowercase())}".replace(Regex("[^A-Za-z0-9._-]"), "_"),
                    url = if (artifact.source == "storage") artifact.id?.takeIf { it > 0 }?.let { "https://store.example/api/mobile/v1/apps/${task.packageName}/artifacts/$it/download" } ?: artifact.downloadUrl else artifact.downloadUrl,
                    method = if (artifact.source == "storage") artifact.id?.takeIf { it > 0 }?.let { "GET" } ?: artifact.downloadMethod else artifact.downloadMethod,
                    totalBytes = artifact.sizeBytes ?: resolvedTotalBytes,
                    checksumSha256 = artifact.checksumSha256,
                    bytesDownloaded = 0L,
                    state = DownloadState.QUEUED,
                    error = null,
                    localPath = null
                )
                taskDao.save(task)
                return task
            }
            if (state.equals("failed", true) || state.equals("unavailable", true)) {
                taskDao.state(task.id, DownloadState.FAILED, status.message.ifBlank { "Không thể chuẩn bị tệp ${task.type}." })
                return null
            }
            // retryAfter is in seconds, defaults to 2 and is clamped to 1..10. So 30 waits 10 s
            // and 0 waits 1 s, capping the polling at about 20 minutes plus request time.
            delay((status.retryAfter ?: 2).coerceIn(1, 10) * 1000L)
            // The row is re-read so a pause or cancel made elsewhere ends polling. A deleted row
            // ends it too.
            task = taskDao.find(task.id) ?: return null
            if (task.state == DownloadState.PAUSED || task.state == DownloadState.CANCELLED) return null
        }
        // After the attempts run out the row is left as last written, normally RESOLVING.
        return null
    }

    /**
     * The channel is created on every call, and Android treats an existing channel id as an update
     * rather than a duplicate.
     */
    fun progressForegroundInfo(progress: Int, name: String, preparing: Boolean): ForegroundInfo {
        NotificationManagerCompat.from(applicationContext).createNotificationChannel(
            NotificationChannelCompat.Builder("galtanor-downloads", NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(mobileString(applicationContext, "downloads")).build()
        )
        val notification = NotificationCompat.Builder(applicationContext, "galtanor-downloads")
            .setSmallIcon(R.drawable.ic_galtanor_notification)
            .setContentTitle((if (preparing) "Đang chuẩn bị " else "Đang tải ") + name)
            .setProgress(100, progress, progress == 0)
            .setOngoing(true)
            .build()
        // The worker's UUID hash gives a notification id that stays stable for this work request.
        // From Android Q the data-sync foreground type is declared.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ForegroundInfo(id.hashCode(), notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        else ForegroundInfo(id.hashCode(), notification)
    }

}
