/*
 * Compose pieces for the store screens: an installed-apps section with bulk update and refresh, an
 * archive scanner panel that requests storage access and shows progress, and an app detail page.
 * State lives in MutableState holders passed in by the caller, read to choose what to show and
 * written on user action.
 */
package app.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.download.DownloadController
import app.installer.InstallerState
import app.util.StoreHelpers
import com.galtanor.store.data.ArchiveEntry
import com.galtanor.store.data.RefreshController
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.data.api.AppVersion
import com.galtanor.store.data.api.InstalledApp
import com.galtanor.store.data.api.UpdateResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Offers Update all only when some installed app has an update result that allows download; for
 * example three apps with results for two, one of them downloadable, yields a one-entry list.
 */
@Composable
private fun LazyItemScope.StateSection(
  installedApps: List<InstalledApp>,
  scope: CoroutineScope,
  downloads: DownloadController,
  updateResults: MutableState<Map<String, UpdateResult>>,
  onUpdate: (InstalledApp) -> Unit,
  refresh: RefreshController,
  updateBusy: MutableState<String?>,
  updateMessage: MutableState<String?>,
  refreshTick: MutableIntState,
) {
  val updatableInstalledApps = installedApps.filter { installed ->
    val result = updateResults.value[installed.packageName]
    result != null && result.canDownload
  }
  if (updatableInstalledApps.isNotEmpty()) {
    // The coroutine calls onUpdate for each listed app in order, using the list from this
    // composition; the button is enabled only while updateBusy is null.
    Button({
      scope.launch {
        for (app in updatableInstalledApps) {
          onUpdate(app)
        }
      }
    }, Modifier.fillMaxWidth().testTag("installed-update-all"), updateBusy.value == null) {
      Text(UiStrings.localize("update_all"))
    }
  }
  // Refresh is always shown and enabled, whatever the busy state.
  OutlinedButton({
    refresh.refreshInstalledAppState()
  }) {
    Text(UiStrings.localize("refresh"))
  }
}
/**
 * Shows the archive scan controls; every button is disabled while archiverBusy is true.
 */
@Composable
private fun LazyItemScope.InstallerArchiveScreen(
  context: Context,
  permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
  settingsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
  onScan: () -> Unit,
  archiveAccessGranted: MutableState<Boolean>,
  archiverBusy: MutableState<Boolean>,
  scannedCount: MutableIntState,
  archiverError: MutableState<String?>,
  archiveFiles: MutableState<List<ArchiveEntry>>,
) {
  Text(UiStrings.localize("archive_intro"), style = MaterialTheme.typography.bodyMedium)
  Text(
    UiStrings.localize("storage_scope"),
    Modifier.padding(top = 6.dp),
    color = MaterialTheme.colorScheme.onSurfaceVariant,
    style = MaterialTheme.typography.bodySmall,
  )
  // The access button is hidden once access is granted, leaving only the scan button.
  if (!archiveAccessGranted.value) {
    Button(
      {
        // All-files access is granted from the system settings screen on newer Android versions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          settingsLauncher.launch(
            Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + context.packageName)),
          )
        } else {
          // Older versions request the runtime read-storage permission instead, and the launcher's
          // callback receives a Boolean for the outcome.
          permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
      },
      Modifier.fillMaxWidth().testTag("archive-access"),
      !archiverBusy.value,
    ) {
      Text("Grant archive access")
    }
  }
  Button(onScan, Modifier.fillMaxWidth().testTag("archive-scan"), !archiverBusy.value) {
    Text("Scan installer files")
  }
  if (archiverBusy.value) {
    LinearProgressIndicator(Modifier.fillMaxWidth())
    // The count comes from scannedCount, so the label updates as the scan advances.
    Text(UiStrings.localize("working") + " · " + scannedCount.intValue)
  }
  val value = archiverError.value
  if (value != null) {
    Text(value, Modifier.padding(vertical = 8.dp))
  }
  // The empty message waits until scanning stops, so a running scan with no hits yet shows only
  // progress.
  if (!archiverBusy.value && archiveFiles.value.isEmpty()) {
    Text(UiStrings.localize("no_archive_files"))
  }
}
/**
 * Shows one app's details from a detail paired with its versions list, treating the first version
 * as the latest.
 */
@Composable
private fun AppDetailScreen(
  detailAndVersions: Pair<AppDetail, List<AppVersion>>,
  installer: InstallerState,
  refreshTick: MutableIntState,
  downloads: DownloadController,
  actionBusy: MutableState<Boolean>,
  onBack: () -> Unit,
  actionError: MutableState<String?>,
  viewerIndex: MutableState<Int?>,
  packageName: String,
  repo: StoreRepository,
) {
  val (detail, versions) = detailAndVersions
  val scope = rememberCoroutineScope()
  // Screenshots with null or blank images are dropped, so the list and the viewer index into the
  // same filtered list.
  val existingScreenshots = detail.screenshots.filter { !it.image.isNullOrBlank() }
  val latestVersion = versions.firstOrNull()
  // With no versions, artifacts is empty and matching starts from an empty list.
  val artifacts = latestVersion?.artifacts ?: emptyList()
  val matchingArtifacts = StoreHelpers.matchingArtifacts(artifacts, installer.installedApps)
  LazyColumn(
    Modifier.testTag("app-detail-list"),
    contentPadding = PaddingValues(16.dp, 10.dp, 16.dp, 32.dp),
    verticalArrangement = Arrangement.spacedBy(16.dp),
  ) {
    appDetailItems(
      existingScreenshots,
      detail,
      refreshTick,
      latestVersion,
      matchingArtifacts,
      scope,
      downloads,
      actionBusy,
      onBack,
      actionError,
      viewerIndex,
      packageName,
      versions,
      installer,
      repo,
    )
  }
  // The viewer is composed after the list, so it draws above it; dismissing clears the index and
  // removes it on the next recomposition.
  val index = viewerIndex.value
  if (index != null) {
    ScreenshotViewer(existingScreenshots, index, { viewerIndex.value = null })
  }
}
