/*
 * Builds the detail screen's version history as a single lazy-list item. For each version it
 * renders a VersionHistoryEntry with the device ABIs and two suspend callbacks. Both callbacks
 * forward to the DownloadCoordinator with this app's package name and name. The first list entry
 * is flagged as current, and dividers sit only between entries.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.data.api.AppVersion
import com.galtanor.store.data.api.Artifact
import com.galtanor.store.data.download.DownloadCoordinator
import com.galtanor.store.installer.DeviceProfile

/**
 * Version history section: one entry per version, newest first, separated by dividers.
 */
internal class VersionHistoryItem(
    private val versions: List<AppVersion>,
    private val device: DeviceProfile,
    private val downloads: DownloadCoordinator,
    private val app: AppDetail,
    private val quickDownloads: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) { scope.apply {
        Section("Lịch sử phiên bản") {
            versions.forEachIndexed { index, version ->
                key(version.id) {
                    val abis = device.abis
                    // acquire passes the whole version plus the chosen ABI string, while enqueue
                    // below passes only the version string and code with an artifact.
                    val acquire: suspend (String) -> Unit =
                        { abi -> downloads.acquire(app.packageName, app.name, version, abi) }
                    val enqueue: suspend (Artifact) -> Unit =
                        {
                                artifact ->
                            downloads.enqueue(
                                packageName = app.packageName,
                                appName = app.name,
                                version = version.version,
                                artifact = artifact,
                                versionCode = version.versionCode,
                            )
                        }
                    // isCurrent relies on list order: index 0 is treated as the current version.
                    VersionHistoryEntry(
                        version = version,
                        isCurrent = index == 0,
                        abis = abis,
                        onPrepare = acquire,
                        onEnqueue = enqueue,
                        onQueued = quickDownloads,
                    )
                }
                // Skips the divider after the last entry, so three versions give two dividers.
                if (index != versions.lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = 10.dp),
                    )
                }
            }
        }
    }}
}
