/*
 * Runs one download task for a WorkManager worker. It reads the task id from the input data and
 * loads the task from the DAO. It checks the pause, cancel and Wi-Fi-only rules, and resolves a
 * missing URL through the worker's resolver. It then streams the artifact into a .part file,
 * resuming with an HTTP Range header when a partial file exists. When the stream ends it checks an
 * optional SHA-256, renames the part file to its final name, runs the export setting, saves the
 * completed task and may start an automatic install. The DAO row records waits, failures and
 * completion next to the success, retry or failure result sent back to WorkManager.
 */
package app.download

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.work.ListenableWorker
import com.galtanor.store.GaltaNorApplication
import com.galtanor.store.data.download.AfterDownload
import com.galtanor.store.data.download.ArtifactDownloadWorker
import com.galtanor.store.data.download.DownloadDao
import com.galtanor.store.data.download.DownloadPreferences
import com.galtanor.store.data.download.DownloadResponsePolicy
import com.galtanor.store.installer.ArtifactInstaller
import com.galtanor.store.ui.mobileString
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

/**
 * Wraps a single worker and uses that worker's input data, DAO, API client, attempt count and
 * foreground helpers. It keeps no state of its own between calls.
 */
class ArtifactDownloadRunner(private val worker: ArtifactDownloadWorker) {

    /**
     * Returns failure when the task id is absent or no stored task matches it. Returns success for
     * a task that is already paused or cancelled, so WorkManager does not schedule it again.
     */
    suspend fun run(scope: CoroutineScope): ListenableWorker.Result {
        val taskId = worker.inputData.getString("task_id")
            ?: return ListenableWorker.Result.failure()
        val dao = worker.taskDao
        var task = dao.find(taskId) ?: return ListenableWorker.Result.failure()
        val settings = DownloadPreferences(worker.applicationContext)

        if (task.state == DownloadState.PAUSED || task.state == DownloadState.CANCELLED) {
            return ListenableWorker.Result.success()
        }

        // With no active network, or with a transport other than Wi-Fi, the task goes back to
        // QUEUED with a message and WorkManager is asked to retry later.
        if (settings.wifiOnly) {
            val connectivityManager = worker.applicationContext.getSystemService(ConnectivityManager::class.java)!!
            val network = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (network == null || !network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                dao.state(taskId, DownloadState.QUEUED, mobileString(worker.applicationContext, "wifi_only"))
                return ListenableWorker.Result.retry()
            }
        }

        // A blank URL with a non-blank status URL means the link must first be resolved. A blank
        // URL with no status URL falls through to the failure further down.
        if (task.url.isBlank()) {
            val statusUrl = task.statusUrl
            if (statusUrl != null && !statusUrl.isBlank()) {
                val resolved = try {
                    worker.resolveArtifact(task)
                } catch (expected: CancellationException) {
                    throw expected
                } catch (expected: Throwable) {
                    // Retryable errors return retry without writing a state. Other errors, and any
                    // error from the fifth attempt on, mark the task FAILED.
                    if (expected.isRetryableBeforeDownload(worker)) {
                        return ListenableWorker.Result.retry()
                    }
                    dao.state(taskId, DownloadState.FAILED, mobileString(worker.applicationContext, "error"))
                    return ListenableWorker.Result.failure()
                }
                if (resolved == null) {
                    // The resolver could not produce a task; decide from the stored state.
                    val current = dao.find(taskId)
                    // FAILED or CANCELLED ends the work. EXTERNAL_REQUIRED counts as done. Any
                    // other state, including a row that has disappeared (null state), is retried.
                    return when (current?.state) {
                        DownloadState.FAILED, DownloadState.CANCELLED -> ListenableWorker.Result.failure()
                        DownloadState.EXTERNAL_REQUIRED -> ListenableWorker.Result.success()
                        else -> ListenableWorker.Result.retry()
                    }
                }
                task = resolved
            }
        }

        // Checked again because a resolved task can still carry a blank URL.
        if (task.url.isBlank()) {
            dao.state(taskId, DownloadState.FAILED, "Không tìm thấy liên kết tải xuống.")
            return ListenableWorker.Result.failure()
        }

        return downloadArtifact(scope, taskId, task, settings, dao)
    }

    /**
     * Never retries from the fifth attempt on (runAttemptCount of 5 or more). Always retries an
     * IOException. Retries an HttpException only for 429, 500, 502, 503 or 504. For example, a 404
     * on the first attempt gives false, and so does any other exception type, because the null
     * code is not in the list.
     */
    private fun Throwable.isRetryableBeforeDownload(worker: ArtifactDownloadWorker): Boolean {
        if (worker.runAttemptCount >= 5) return false
        if (this is IOException) return true
        val retryableStatuses = listOf(429, 500, 502, 503, 504)
        return (this as? HttpException)?.code() in retryableStatuses
    }

    /**
     * Every Throwable except cancellation ends in the catch block, which maps it to a task state
     * and a result.
     */
    private suspend fun downloadArtifact(scope: CoroutineScope, taskId: String, task: DownloadTask, settings: DownloadPreferences, dao: DownloadDao): ListenableWorker.Result {
        val dir = File(worker.applicationContext.filesDir, "downloads").apply { mkdirs() }
        val part = File(dir, "${task.fileName}.part")
        val output = File(dir, task.fileName)
        
        // The length of a leftover part file is the resume offset. For example, a 3 MiB part file
        // produces the header bytes=3145728-.
        var resumeFrom = if (part.exists()) part.length() else 0L
        
        val title = task.appName
        // The work is promoted to the foreground at 0% before the request is sent.
        val foreground = worker.progressForegroundInfo(0, title, preparing = false)
        worker.setForeground(foreground)

        try {
            val request = Request.Builder()
                .url(task.url)
                .apply {
                    if (resumeFrom > 0L) {
                        addHeader("Range", "bytes=$resumeFrom-")
                    }
                    addHeader("Accept", "application/octet-stream,application/zip,*/*")
                    addHeader("Referer", "https://store.example/")
                    // POST sends an empty form-encoded body.
                    if (task.method.equals("POST", ignoreCase = true)) {
                        method("POST", ByteArray(0).toRequestBody("application/x-www-form-urlencoded".toMediaTypeOrNull()))
                    }
                }
                .build()

            val response = worker.apiClient.newCall(request).execute()
            // The use block closes the response on every path, including the early returns inside
            // it.
            response.use {
                val body = response.body

                when {
                    !response.isSuccessful -> {
                        // 429 and 5xx responses become DownloadException, which the catch block
                        // retries. Any other non-success code becomes IllegalStateException and
                        // fails the task.
                        if (response.code == 429 || response.code >= 500) {
                            throw DownloadException("HTTP ${response.code}: nguồn tạm thời bận")
                        }
                        throw IllegalStateException("HTTP ${response.code}")
                    }
                }

                val contentType = response.header("Content-Type").orEmpty().lowercase(Locale.ROOT)
                when {
                    // An HTML content type means a page was served instead of the file. The task
                    // is set to EXTERNAL_REQUIRED and the work ends as success, so it is not
                    // retried.
                    contentType.contains("text/html") -> {
                        dao.state(taskId, DownloadState.EXTERNAL_REQUIRED, "Nguồn lưu trữ yêu cầu mở trang tải xuống.")
                        return ListenableWorker.Result.success()
                    }
                }

                when {
                    response.code == 206 -> DownloadResponsePolicy.resumeStart(response.header("Content-Range"), resumeFrom)
                }

                // Without a partial response the download starts over.
                when {
                    // The offset is kept only when one was requested and the server answered 206.
                    // A 200 reply to a Range request carries the whole file, so the offset returns
                    // to 0 and the stale part file is deleted.
                    resumeFrom > 0L && response.code == 206 -> {}
                    else -> {
                        resumeFrom = 0L
                        when {
                            part.exists() -> part.delete()
                        }
                    }
                }

                val contentLength = body?.contentLength()
                val totalBytes = when {
                    // For example, resuming at 1,000,000 bytes with a Content-Length of 4,000,000
                    // gives a total of 5,000,000. An unknown length (-1) or a missing body falls
                    // back to the stored task total.
                    contentLength != null && contentLength >= 0 -> contentLength + resumeFrom
                    else -> task.totalBytes
                }

                var downloaded = resumeFrom
                var lastProgress = 0L

                // Mode "rw" creates the part file when it is missing. The seek makes new bytes
                // continue from the resume offset.
                RandomAccessFile(part, "rw").use { output ->
                    output.seek(resumeFrom)
                    if (body == null) throw IllegalStateException("Empty response")
                    body.byteStream().use { input ->
                        val buffer = ByteArray(8 * 1024)
                        while (true) {
                            // Every buffer checks coroutine cancellation and, when Wi-Fi-only is
                            // set, the current transport. A switch to mobile data stops the stream
                            // mid-file, and the bytes already written stay in the part file for
                            // the next resume.
                            scope.ensureActive()
                            if (settings.wifiOnly) {
                                val connectivityManager = worker.applicationContext.getSystemService(ConnectivityManager::class.java)!!
                                val network = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                                if (network == null || !network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                    throw WifiRequiredException()
                                }
                            }
                            val read = input.read(buffer)
                            if (read < 0) break

                            output.write(buffer, 0, read)
                            downloaded += read

                            // Progress goes to the DAO and the notification only once every 512
                            // KiB. For example, 2,621,440 of 5,000,000 bytes gives 52%. When the
                            // total is 0 or unknown, the percent shown is 0.
                            if (downloaded - lastProgress >= 512 * 1024L) {
                                dao.progress(taskId, downloaded, totalBytes)
                                lastProgress = downloaded
                                val percent = if (totalBytes > 0) (downloaded * 100 / totalBytes).toInt() else 0
                                worker.setForeground(worker.progressForegroundInfo(percent, title, preparing = false))
                            }
                        }
                    }
                }

                DownloadResponsePolicy.complete(downloaded, totalBytes)

                val sha256 = task.checksumSha256
                // The check runs only when the stored checksum is exactly 64 hex characters; a
                // null value or any other form skips it. On a mismatch the part file is deleted,
                // so a later attempt downloads from zero.
                if (sha256 != null && Pattern.compile("[a-fA-F0-9]{64}").matcher(sha256).matches()) {
                    val digest = MessageDigest.getInstance("SHA-256")
                    FileInputStream(part).use { fis ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            scope.ensureActive()
                            val read = fis.read(buffer)
                            if (read < 0) break
                            digest.update(buffer, 0, read)
                        }
                    }
                    // Each digest byte becomes two lower-case hex digits, and the comparison
                    // ignores case.
                    val actual = digest.digest().joinToString("") { "%02x".format(it) }
                    if (!actual.equals(sha256, ignoreCase = true)) {
                        part.delete()
                        throw IllegalStateException("Checksum không khớp; tệp không được dùng để cài đặt")
                    }
                }

                // Any earlier final file is removed before the rename. If renameTo returns false,
                // the task fails and the part file stays in place.
                if (output.exists()) output.delete()
                if (!part.renameTo(output)) throw IllegalStateException("Không thể hoàn tất tệp tải xuống")

                var errorMessageText: String? = null
                // A failed export does not fail the download; it only stores a message on the
                // completed task.
                runCatching { settings.export(output, task.type) }.onFailure {
                    errorMessageText = "Export failed; file retained in Storefront."
                }

                val completedTask = task.copy(
                    bytesDownloaded = downloaded,
                    totalBytes = totalBytes,
                    state = DownloadState.COMPLETED,
                    error = errorMessageText,
                    localPath = output.absolutePath
                )
                dao.save(completedTask)

                val app = worker.applicationContext as GaltaNorApplication
                // On API 26 and higher, when the app may not request package installs, the task
                // stays COMPLETED and no install is tried.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    !worker.applicationContext.packageManager.canRequestPackageInstalls()
                ) {
                    return ListenableWorker.Result.success()
                }

                when {
                    // Auto-install needs the ALWAYS setting and shouldAutoInstall, which is given
                    // whether the application is ready. A false claimInstallation result for the
                    // task id skips the install. A failed install only rewrites the error text,
                    // and the work still ends as success.
                    settings.afterDownload == AfterDownload.ALWAYS && settings.shouldAutoInstall(completedTask, app.isReady()) -> {
                        val key = completedTask.id
                        when {
                            !settings.claimInstallation(key) -> {}
                            else -> {
                                val installResult = ArtifactInstaller(worker.applicationContext).install(completedTask)
                                installResult.onFailure {
                                    dao.save(completedTask.copy(error = "Automatic installation requires confirmation. Use Install in Downloads."))
                                }
                            }
                        }
                    }
                }

                return ListenableWorker.Result.success()
            }
        } catch (expected: CancellationException) {
            throw expected
        } catch (expected: Throwable) {
            if (expected is WifiRequiredException) {
                dao.state(taskId, DownloadState.QUEUED, mobileString(worker.applicationContext, "wifi_only"))
                return ListenableWorker.Result.retry()
            }
            // Temporary HTTP errors and I/O errors put the task back in QUEUED and retry until the
            // fifth attempt. After that, and for any other error, the task is marked FAILED with
            // the exception's message.
            if ((expected is DownloadException || expected is IOException) && worker.runAttemptCount < 5) {
                dao.state(taskId, DownloadState.QUEUED, "Nguồn tạm thời bận; đang chờ thử lại.")
                return ListenableWorker.Result.retry()
            }
            dao.state(taskId, DownloadState.FAILED, expected.message ?: "Tải xuống thất bại")
            return ListenableWorker.Result.failure()
        }
    }
}
