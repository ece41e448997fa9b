/*
 * Loads one app's catalog detail and lays it out as a lazy list of keyed sections, with a reviews
 * block that loads on its own. DetailScreen keeps a LoadState that a LaunchedEffect fills, keyed
 * on the package, the language and a retry counter. It hands the same counter to DetailContent, so
 * the refresh item can start a new load by bumping it. DetailContent owns the short-lived UI
 * state: the open gallery page, the acquisition message, the preparing marker and the
 * quick-downloads sheet flag. It passes that state to the section items that read or set it.
 * ReviewsBlock fetches reviews itself and shows the rating form only while the repository holds a
 * token.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.AppDetailSections
import com.galtanor.store.data.CatalogDetail
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.data.api.AppVersion
import com.galtanor.store.data.api.Artifact
import com.galtanor.store.data.api.Review
import com.galtanor.store.data.api.Screenshot
import com.galtanor.store.data.download.ArtifactSelection
import com.galtanor.store.data.download.DownloadCoordinator
import com.galtanor.store.installer.DeviceProfile
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** App detail: hero, metrics, refresh, what's new, screenshots, install files, versions, reviews. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DetailScreen(packageName: String, repository: StoreRepository, downloads: DownloadCoordinator) {
    // The error text is built inside the effect's coroutine, so a plain translating function is
    // captured here for that branch.
    val text = translator()
    // The language is a key of the load effect below, so switching language reloads the detail.
    val language = LocalMobileLanguage.current
    // Each tap on refresh bumps the counter, which reloads past the detail cache.
    val retry = remember(packageName) { mutableIntStateOf(0) }
    // The state is keyed on the package, so opening another app starts again from Loading rather
    // than showing the previous app's detail.
    var state by remember(packageName) { mutableStateOf<LoadState<CatalogDetail>>(LoadState.Loading) }
    LaunchedEffect(packageName, language, retry.intValue) {
        state = try {
            // Only the first load, with the counter at 0, may be served from the cache. After one
            // tap the counter is 1, so refresh is true, and every later run of this effect also
            // bypasses the cache.
            LoadState.Ready(repository.detail(packageName, repository.locale, refresh = retry.intValue > 0))
        } catch (error: CancellationException) {
            // Cancellation is rethrown so that a key change stops this load instead of turning it
            // into an error state.
            throw error
        } catch (error: Exception) {
            // A failed reload keeps the detail already on screen. Only a load with nothing shown
            // yet ends in the error state.
            if (state is LoadState.Ready) state else LoadState.Error(text(mobileErrorKey(error)))
        }
    }
    when (val current = state) {
        LoadState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        is LoadState.Error -> Column(Modifier.padding(16.dp)) {
            AmethystErrorText(current.message)
            // Bumping the counter restarts the effect with refresh set to true.
            Button(onClick = { retry.intValue++ }, modifier = Modifier.testTag("detail-retry")) { Text(t("retry")) }
        }
        is LoadState.Ready -> DetailContent(current.value, repository, downloads, retry)
    }
}

/**
 * Builds the detail list from a loaded CatalogDetail. The first version counts as the latest and
 * drives the install-files item and its recommended artifacts.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DetailContent(detail: CatalogDetail, repository: StoreRepository, downloads: DownloadCoordinator, retry: androidx.compose.runtime.MutableIntState) {
    val context = LocalContext.current
    val app = detail.app
    // This is null when the app has no versions, and the install-files item then receives null.
    val latest = detail.versions.firstOrNull()
    val device = remember(context) { DeviceProfile.current(context) }
    // The recommended artifact ids depend on the latest version's artifacts and the device ABIs.
    // With no latest version the set is empty.
    val recommended = remember(latest, device) { latest?.let { ArtifactSelection.recommendedIds(it.artifacts, device.abis) } ?: emptySet() }
    val scope = rememberCoroutineScope()
    // These three states are keyed on the package, so they reset when another app is shown. A null
    // gallery index means the gallery is closed.
    val acquisitionMessage = remember(app.packageName) { mutableStateOf<String?>(null) }
    val preparing = remember(app.packageName) { mutableStateOf<String?>(null) }
    val galleryIndex = remember(app.packageName) { mutableStateOf<Int?>(null) }
    var quick by remember { mutableStateOf(false) }
    // The opener is remembered once, so the items always receive the same lambda instance across
    // recompositions.
    val quickDownloads = remember { { quick = true } }
    // Each section has a fixed key, so optional sections appearing or disappearing do not shift
    // the identity of the others.
    LazyColumn(Modifier.fillMaxSize().testTag("detail-list"), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item(key = "hero") { AppHeroItem(app)(this) }
        item(key = "metrics") { with(AppMetricStripItem(app)) { Item() } }
        item(key = "refresh") { DetailRefreshItem(retry)(this) }
        if (app.whatsNew.isNotEmpty()) item(key = "whats-new") { with(WhatsNewItem(app)) { Content() } }
        item(key = "info") { Section(t("information")) { AppDetailSections(app, 0)(this, androidx.compose.runtime.currentComposer, 0) } }
        if (app.screenshots.isNotEmpty()) item(key = "screenshots") { with(ScreenshotsItem(app.screenshots, galleryIndex)) { Content() } }
        item(key = "install-files") { with(InstallFilesItem(latest, recommended, scope, downloads, app, acquisitionMessage, quickDownloads, preparing)) { Content() } }
        if (detail.versions.isNotEmpty()) item(key = "versions") { VersionHistoryItem(detail.versions, device, downloads, app, quickDownloads)(this) }
        item(key = "reviews") { ReviewsItem(repository, app)(this) }
    }
    // The gallery opens when the screenshots item sets an index, and closing it sets the index
    // back to null.
    galleryIndex.value?.let { start -> ScreenshotGallery(app.screenshots, start) { galleryIndex.value = null } }
    // The sheet shows the compact downloads list, without its header, for as long as the flag
    // stays set.
    if (quick) ModalBottomSheet(onDismissRequest = { quick = false }, modifier = Modifier.testTag("quick-downloads-sheet")) { DownloadsScreen(downloads, compact = true) }
}

/** Reviews of the app, and the form to add one when signed in. */
@Composable
internal fun ReviewsBlock(repository: StoreRepository, app: AppDetail) {
    // The list is keyed on the package, while the draft rating and text survive a package change.
    val reviews = remember(app.packageName) { mutableStateOf<List<Review>>(emptyList()) }
    // A new review starts at the top rating of 5.
    val rating = remember { mutableStateOf(5f) }
    val body = remember { mutableStateOf("") }
    val message = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val token by repository.token.collectAsState()
    // A failed fetch is swallowed, which leaves the list as it was: empty on first load.
    LaunchedEffect(app.packageName) { runCatching { repository.api.reviews(app.packageName).data }.onSuccess { reviews.value = it } }
    Section(t("reviews")) {
        reviews.value.forEach { review ->
            Column(Modifier.testTag("review-${review.id}")) {
                Text("${review.author} · ${review.rating}", style = MaterialTheme.typography.titleSmall)
                review.body?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            }
        }
        if (token != null) {
            // steps = 3 puts three stops between 1 and 5, so the rating can only be 1, 2, 3, 4 or
            // 5.
            Slider(rating.value, { rating.value = it }, valueRange = 1f..5f, steps = 3, modifier = Modifier.testTag("review-rating"))
            OutlinedTextField(body.value, { body.value = it }, Modifier.fillMaxWidth().testTag("review-body"))
            // Sending needs non-blank text. submitReview receives the state holders it may update:
            // the rating, the text, the list and the message.
            Button(onClick = { scope.launch { submitReview(repository, app, rating, body, reviews, message) } }, enabled = body.value.isNotBlank(), modifier = Modifier.testTag("review-submit")) { Text(t("send")) }
        } else Text(t("login"), Modifier.testTag("review-sign-in"), color = MaterialTheme.colorScheme.onSurfaceVariant)
        // The message, when set, shows below the form or the sign-in prompt.
        message.value?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
    }
}
