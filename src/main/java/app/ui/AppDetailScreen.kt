/*
 * Adds the app detail page to a lazy list as a fixed run of items, top chrome first and reviews
 * last. Three sections (screenshots, what's new, highlights) appear only when their data is
 * non-empty. The caller owns every MutableState and callback, and these are handed to the child
 * items unchanged, so dialog, version picker and screenshot preview state stays with the caller.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.download.DownloadController
import app.installer.AppInstaller
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.data.api.AppVersion
import com.galtanor.store.data.api.Screenshot
import kotlinx.coroutines.CoroutineScope

/**
 * MutableState and MutableIntState arguments are passed as references, so child items share the
 * caller's holders, not copies.
 */
fun LazyListScope.AppDetailScreen(
    screenshots: ArrayList<Screenshot>,
    detail: AppDetail,
    topBarState: MutableIntState,
    version: AppVersion?,
    installedPackages: Set<String>,
    scope: CoroutineScope,
    downloadController: DownloadController,
    installDialogVisible: MutableState<Boolean>,
    onOpenSourceSettings: () -> Unit,
    versionPickerVisible: MutableState<Boolean>,
    previewScreenshot: MutableState<Int?>,
    sourceName: String,
    companions: List<AppCompanion>,
    installer: AppInstaller,
    repository: StoreRepository
) {
    item {
        TopChromeRow(topBarState)
    }
    item {
        AppHeader(detail)
    }
    item {
        AppDetailSummary(detail)
    }
    item {
        AppInstallActions(
            version,
            installedPackages,
            scope,
            downloadController,
            detail,
            installDialogVisible,
            onOpenSourceSettings,
            versionPickerVisible
        )
    }
    // The check runs while the list is built, so an empty screenshot list adds no item at all
    // rather than an empty row, and the item count varies with the data.
    if (screenshots.isNotEmpty()) {
        item {
            ScreenshotRow(screenshots, previewScreenshot)
        }
    }
    if (detail.whatsNew.isNotEmpty()) {
        item {
            AppDetailWhatsNew(detail)
        }
    }
    // Source status is unconditional and always sits between what's new and highlights.
    item {
        AppDetailSourceStatus(detail, sourceName)
    }
    if (detail.highlights.isNotEmpty()) {
        item {
            AppDetailHighlights(detail)
        }
    }
    item {
        AppDetailDescription(detail)
    }
    // Companions share the download controller and source-settings callback used by the install
    // actions above.
    item {
        AppDetailCompanions(companions, installer, downloadController, detail, onOpenSourceSettings)
    }
    item {
        ReviewsInteractive(repository, detail)
    }
}
