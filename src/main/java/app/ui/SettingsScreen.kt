/*
 * Adds the settings page to a lazy list as a fixed sequence of sections: title, network,
 * downloads, offline packages, requirement choices and version. An app update notice follows only
 * when a release URL is set. The caller owns all state and callbacks. Each section gets only the
 * ones it needs, and onMessage is shared by several sections so their messages go through one
 * handler.
 */
package app.ui

import android.content.SharedPreferences
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.actions.NavController
import app.download.DownloadController
import app.download.DownloadSettings
import app.launcher.ResultLauncher
import com.galtanor.store.data.StoreRepository
import kotlinx.coroutines.CoroutineScope

/**
 * All MutableState parameters are caller-owned references shared with the sections, so a section's
 * change is visible to the caller.
 */
fun LazyListScope.SettingsScreen(
    title: String,
    onOpenScreen: (String) -> Unit,
    preferences: SharedPreferences,
    cellularSync: MutableState<Boolean>,
    wifiSync: MutableState<Boolean>,
    onMessage: (String?) -> Unit,
    downloadSettings: DownloadSettings,
    importLauncher: ResultLauncher,
    scope: CoroutineScope,
    downloadController: DownloadController,
    backgroundUpdates: MutableState<Boolean>,
    notifications: MutableState<Boolean>,
    downloadMemory: MutableState<Int>,
    parallelDownloads: MutableState<Int>,
    navController: NavController,
    repository: StoreRepository,
    offlineMode: MutableState<Boolean>,
    offlineSelection: MutableIntState,
    offlineBusy: MutableState<Boolean>,
    offlineMessage: MutableState<String?>,
    crashHandlerArmed: MutableState<Boolean>,
    showUnknownSources: MutableState<Boolean>,
    appUpdateReleaseUrl: MutableState<String?>
) {
    item {
        ListTitle(title, onOpenScreen)
    }
    item {
        // onMessage accepts a nullable String, so sections may pass null as well as text.
        NetworkSectionContent(preferences, cellularSync, wifiSync, onMessage)
    }
    item {
        DownloadSectionContent(
            downloadSettings,
            importLauncher,
            onMessage,
            scope,
            downloadController,
            backgroundUpdates,
            notifications,
            downloadMemory,
            parallelDownloads
        )
    }
    // The offline section gets its own busy flag, message and selection index, separate from the
    // shared onMessage.
    item {
        OfflinePackagesSectionContent(
            onMessage,
            navController,
            repository,
            scope,
            offlineMode,
            offlineSelection,
            offlineBusy,
            offlineMessage
        )
    }
    item {
        // This section needs only the repository and the download controller.
        RequirementChoicesSettingsSection(repository, downloadController)
    }
    item {
        VersionSectionContent(crashHandlerArmed, showUnknownSources)
    }
    // The value is copied to a local because a MutableState property cannot be smart-cast. The
    // null check and AppUpdateNotice therefore use the same non-null string.
    val releaseUrl = appUpdateReleaseUrl.value
    if (releaseUrl != null) {
        item {
            AppUpdateNotice(releaseUrl)
        }
    }
}
