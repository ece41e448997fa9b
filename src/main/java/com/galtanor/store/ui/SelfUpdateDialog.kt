/*
 * Shows a dialog that asks the server whether a newer build of this app exists, decides whether it
 * may be offered, downloads it and hands it to installDownload. On first composition refresh reads
 * the app's own signing certificates and runs check with a 20-second limit; the response and
 * certificates feed SelfUpdatePolicy.evaluate, whose decision picks the status text and buttons.
 * The download task shown is the newest coordinator task matching this package, the release
 * checksum and its version code. install blocks double starts through the shared installing flag,
 * and when the unknown-sources permission is missing, the task waits in pendingInstall until the
 * settings screen returns.
 */
package com.galtanor.store.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.format.Formatter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galtanor.store.BuildConfig
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.InstalledPackages
import com.galtanor.store.data.SelfUpdateDecision
import com.galtanor.store.data.SelfUpdatePolicy
import com.galtanor.store.data.api.SelfUpdateResponse
import com.galtanor.store.data.download.DownloadCoordinator
import com.galtanor.store.data.download.DownloadState
import com.galtanor.store.data.download.DownloadTask
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.TimeoutCancellationException

/**
 * By default check calls repository.api.selfUpdate with the repository's locale and returns its
 * data; callers can pass any other suspend function.
 */
@Composable
fun SelfUpdateDialog(
    repository: StoreRepository,
    downloads: DownloadCoordinator,
    close: () -> Unit,
    check: suspend () -> com.galtanor.store.data.api.SelfUpdateResponse = {
        repository.api.selfUpdate(repository.locale).data
    }
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val strings = translator()
    val tasks by downloads.tasks.collectAsStateWithLifecycle(emptyList())
    var response by remember { mutableStateOf<com.galtanor.store.data.api.SelfUpdateResponse?>(null) }
    // Kept as a MutableState rather than a delegated var so install can both test and reset it.
    val installing = remember { mutableStateOf(false) }
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }
    // Empty until refresh fills it, so evaluate first runs with no certificates.
    var certificates by remember { mutableStateOf<Set<String>>(emptySet()) }
    var pendingInstall by remember { mutableStateOf<DownloadTask?>(null) }
    // decision is null only when there is no release; any exception thrown by evaluate becomes
    // UNTRUSTED, so such a release is never offered.
    val release = response?.release
    val decision = release?.let {
        runCatching {
            SelfUpdatePolicy.evaluate(it, BuildConfig.VERSION_CODE.toLong(), Build.VERSION.SDK_INT, certificates, "https://store.example/")
        }.getOrDefault(SelfUpdateDecision.UNTRUSTED)
    }
    // The version code is compared as a string and cancelled tasks are skipped; if several tasks
    // match, the latest createdAt wins, so a retried download replaces a failed one on screen.
    val task = tasks.filter {
        it.packageName == context.packageName && it.checksumSha256 == release?.sha256 &&
            it.versionCode == release?.versionCode?.toString() && it.state != DownloadState.CANCELLED
    }.maxByOrNull { it.createdAt }
    // Runs on return from the settings screen. pendingInstall is cleared first so a later return
    // cannot start a second install; if permission is still missing nothing happens and the user
    // must tap again.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val ready = pendingInstall
        pendingInstall = null
        if (ready != null && context.packageManager.canRequestPackageInstalls()) install(scope, installing, { error = it }, strings, context, ready)
    }
    // Keyed on Unit, so the check runs once while the dialog stays in composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { refresh(strings, { loading = it }, { error = it }, context, { certificates = it }, check, { response = it }) }
    AlertDialog(onDismissRequest = close, modifier = Modifier.testTag("self-update-dialog"),
        confirmButton = {
            if (decision == SelfUpdateDecision.AVAILABLE && release != null && task != null && task.state == DownloadState.COMPLETED) TextButton(onClick = {
                val canInstall = if (Build.VERSION.SDK_INT >= 26) context.packageManager.canRequestPackageInstalls() else true
                if (canInstall) install(scope, installing, { error = it }, strings, context, task)
                else {
                    // Stored before leaving for settings because the permission callback has no
                    // other way to know which task to install.
                    pendingInstall = task
                    permission.launch(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${context.packageName}")))
                }
            }) { Text(t("ota_confirmation")) }
            // With no download of this release yet, or a failed one, confirming starts one; the install
            // button above takes its place once the task has finished downloading.
            if (decision == SelfUpdateDecision.AVAILABLE && release != null && (task == null || task.state == DownloadState.FAILED)) TextButton(onClick = {
                error = null
                scope.launch {
                    // Cancellation is rethrown so closing the dialog stops the work quietly; any
                    // other failure shows the generic error text.
                    try { downloads.prepareSelfUpdate(release) } catch (cancel: CancellationException) { throw cancel } catch (_: Exception) { error = strings("error") }
                }
            }, Modifier.testTag("ota-download")) { Text(t("ota_download")) }
        },
        dismissButton = { TextButton(onClick = close) { Text(t("cancel")) } },
        title = { Text(t("ota_check")) },
        text = {
            Column(Modifier.fillMaxWidth().heightIn(max = 420.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Shown in every state, including while loading and after an error.
                Text("GaltaNor v${BuildConfig.VERSION_NAME} · ${t("ota_build")} ${BuildConfig.VERSION_CODE}")
                if (loading) LinearProgressIndicator(Modifier.fillMaxWidth().testTag("ota-checking"))
                else if (error == null) {
                    // "disabled" wins over everything. "ready" with a release maps the decision,
                    // and UNTRUSTED or any other unlisted decision falls to ota_untrusted. Any
                    // other status, a null response, or "ready" without a release gives
                    // ota_unavailable.
                    val result = when {
                        response?.status == "disabled" -> "ota_disabled"
                        response?.status == "ready" && release != null -> when (decision) {
                            SelfUpdateDecision.CURRENT -> "ota_current"
                            SelfUpdateDecision.AVAILABLE -> "ota_available"
                            SelfUpdateDecision.INCOMPATIBLE -> "ota_incompatible"
                            else -> "ota_untrusted"
                        }
                        else -> "ota_unavailable"
                    }
                    // The tag carries the key, for example ota-result-ota_current.
                    Text(t(result), style = MaterialTheme.typography.titleSmall, modifier = Modifier.testTag("ota-result-$result"))
                    if (decision == SelfUpdateDecision.AVAILABLE && release != null) {
                        Text("v${release.version} · ${t("ota_build")} ${release.versionCode} · ${Formatter.formatFileSize(context, release.sizeBytes)}")
                        Text(release.changelog?.takeIf { it.isNotBlank() } ?: t("ota_notes_none"))
                        Text(t("ota_confirmation"), style = MaterialTheme.typography.bodySmall)
                    }
                }
                // The download block is shown whether or not the check is loading or has failed.
                task?.let { active ->
                    if (active.state in listOf(DownloadState.DOWNLOADING, DownloadState.QUEUED, DownloadState.RESOLVING, DownloadState.PAUSED)) {
                        // For example, 5 MB of 20 MB gives 0.25 and "25%"; an unknown or zero
                        // total shows 0.
                        val progress = if (active.totalBytes > 0) (active.bytesDownloaded.toFloat() / active.totalBytes).coerceIn(0f, 1f) else 0f
                        LinearProgressIndicator({ progress }, Modifier.fillMaxWidth().testTag("ota-progress"))
                        Text("${(progress * 100).toInt()}% · ${Formatter.formatFileSize(context, active.bytesDownloaded)}")
                        // The same button pauses or resumes; its label follows the task state.
                        TextButton(onClick = { scope.launch { downloads.togglePause(active) } }, Modifier.testTag("ota-pause-resume")) {
                            Text(if (active.state == DownloadState.PAUSED) t("resume") else t("pause"))
                        }
                    }
                    // Both states show the same message, but only FAILED brings back the download
                    // button.
                    if (active.state == DownloadState.FAILED || active.state == DownloadState.EXTERNAL_REQUIRED) {
                        Text(t("file_error"), color = MaterialTheme.colorScheme.error)
                    }
                }
                error?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.testTag("ota-error")) }
            }
        }
    )
}

/**
 * Writes its results through the setter lambdas, so the dialog's state changes without refresh
 * holding it.
 */
private suspend fun refresh(
    t: (String) -> String,
    loading: (Boolean) -> Unit,
    error: (String?) -> Unit,
    context: android.content.Context,
    certificates: (Set<String>) -> Unit,
    check: suspend () -> com.galtanor.store.data.api.SelfUpdateResponse,
    result: (com.galtanor.store.data.api.SelfUpdateResponse?) -> Unit
) {
    loading(true); error(null)
    // Certificates are read before the network call, so a failure reading them skips the check and
    // shows the error.
    try {
        certificates(withContext(Dispatchers.IO) {
            // API 28 and later use the signing-certificate flag; older releases have only the
            // deprecated signatures flag.
            val flags = if (Build.VERSION.SDK_INT >= 28) {
                android.content.pm.PackageManager.GET_SIGNING_CERTIFICATES
            } else {
                @Suppress("DEPRECATION")
                android.content.pm.PackageManager.GET_SIGNATURES
            }
            val installed = context.packageManager.getPackageInfo(context.packageName, flags)
            InstalledPackages.currentCertificates(installed).toSet()
        })
        // A check that takes longer than 20 seconds ends with the error text instead of an endless
        // spinner.
        result(withTimeout(20_000) { check() })
    } catch (_: TimeoutCancellationException) {
        result(null)
        error(t("error"))
    } catch (error: CancellationException) {
        throw error
    } catch (_: Exception) {
        result(null)
        error(t("error"))
    } finally {
        // Runs on success, failure and cancellation alike, so the spinner never stays on.
        loading(false)
    }
}

/**
 * Starts the install on the dialog's scope and returns at once. A second tap while one is running
 * is ignored because of the installing flag.
 */
private fun install(
    scope: kotlinx.coroutines.CoroutineScope,
    installing: androidx.compose.runtime.MutableState<Boolean>,
    error: (String?) -> Unit,
    t: (String) -> String,
    context: android.content.Context,
    task: DownloadTask
) {
    if (installing.value) return
    installing.value = true
    error(null)
    scope.launch {
        try {
            // installDownload runs on the IO dispatcher so the main thread stays free.
            withContext(Dispatchers.IO) { installDownload(context, task) }
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            // Every install failure is reported with the ota_untrusted text.
            error(t("ota_untrusted"))
        } finally {
            // Reset in finally so a failed or cancelled install lets the user try again.
            installing.value = false
        }
    }
}
