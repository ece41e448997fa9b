package com.galtanor.store.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.galtanor.store.data.CatalogImages
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.AppCard
import com.galtanor.store.data.api.BootstrapData
import com.galtanor.store.data.download.DownloadCoordinator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The start route: the bootstrap catalog (header, collections, ranked lists), with retry on failure. */
@Composable
internal fun HomeScreen(catalog: HomeCatalogState, repository: StoreRepository, nav: NavHostController, downloads: DownloadCoordinator) {
    val language = LocalMobileLanguage.current
    LaunchedEffect(repository, language) { catalog.load(repository) }
    when (val state = catalog.state) {
        LoadState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        is LoadState.Error -> Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            AmethystErrorText(state.message)
            Button(onClick = { catalog.load(repository, force = true) }, modifier = Modifier.testTag("home-retry")) { Text(t("retry")) }
        }
        is LoadState.Ready -> HomeCatalog(state.value, catalog, repository, nav, downloads)
    }
}

@Composable
private fun HomeCatalog(data: BootstrapData, catalog: HomeCatalogState, repository: StoreRepository, nav: NavHostController, downloads: DownloadCoordinator) {
    val context = LocalContext.current
    val text = translator()
    val scope = rememberCoroutineScope()
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val installing = remember { mutableStateOf(emptySet<String>()) }
    val category = rememberSaveable { mutableStateOf("all") }
    val allApps = remember(data) { data.collections.values.flatten().distinctBy { it.packageName } }
    // "all" first, then at most six distinct categories in first-seen order.
    val categories = remember(allApps) { listOf("all") + allApps.map { it.category }.filter { it.isNotBlank() }.distinct().take(6) }
    val disk = produceState<Pair<Long, Long>?>(null) { value = withContext(Dispatchers.IO) { readDiskSpace(context) } }
    val readyCount = remember(downloads) { flow { downloads.tasks.collect(CompletedTaskCounter<Any>(this)) } }.collectAsState(0)
    DisposableEffect(data) { DisposeRequests(CatalogImages.warmIcons(context, allApps)) }
    val install: (AppCard) -> Unit = { card ->
        if (card.packageName !in installing.value) {
            installing.value = installing.value + card.packageName
            // On Main: it navigates after the enqueue's database work (a test's composition resumes it off the main thread otherwise).
            scope.launch(Dispatchers.Main) { amethystHomeInstall(card, repository, context, downloads, nav, text, errorMessage, installing) }
        }
    }
    LazyColumn(Modifier.fillMaxSize().testTag("home-list"), state = catalog.listState, contentPadding = PaddingValues(bottom = 28.dp)) {
        item(key = "home-intro", contentType = "intro") {
            AmethystHomeItem(nav, data, catalog.listState, context, text, errorMessage, categories, category, disk, readyCount)(this)
        }
        errorMessage.value?.let { message -> item(key = "home-error") { AmethystErrorText(message) } }
        for ((key, cards) in data.collections) {
            val shown = (if (category.value == "all") cards else cards.filter { it.category == category.value }).take(12)
            // Empty sections are skipped, except the "popular-" ones, which say there was no activity.
            if (shown.isEmpty() && !key.startsWith("popular-")) continue
            item(key = "$key-header", contentType = "section-header") { AmethystSectionItem(key, nav, shown, install, installing) }
            // "curated-for-you" shows its cards in the header's row instead.
            if (key != "curated-for-you") {
                items(shown.size, key = { "$key-${shown[it].packageName}" }, contentType = ContentTypeFunction(shown)) { i ->
                    with(RankedAppItem(shown, shown, nav)) { invoke(i) }
                }
            }
        }
    }
}
