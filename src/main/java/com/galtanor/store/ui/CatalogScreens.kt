package com.galtanor.store.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.AppCard
import com.galtanor.store.data.api.PagedEnvelope
import kotlinx.coroutines.launch

/** The Apps or Games catalog ([kind] "app" / "game"), paged as the list nears its end. */
@Composable
internal fun KindCatalogScreen(kind: String, repository: StoreRepository, nav: NavHostController, state: CatalogPageState) {
    val loader: suspend (Int, String) -> PagedEnvelope<AppCard> = remember(repository, kind) { { page, lang -> repository.api.browse(kind, page, lang) } }
    PagedCatalog(state, loader, repository, "catalog-$kind", null) { apps -> items(apps.size, CollectionItemKey({ it.packageName }, apps)) { KindCatalogItemContent(apps, nav, it) } }
}

/** A home collection's "see all" list, paged like the catalogs. */
@Composable
internal fun CollectionScreen(key: String, repository: StoreRepository, state: CatalogPageState, nav: NavHostController) {
    val loader: suspend (Int, String) -> PagedEnvelope<AppCard> = remember(repository, key) { { page, lang -> repository.api.collection(key, page, lang) } }
    PagedCatalog(state, loader, repository, "collection-$key", CollectionTitleItem(key)) { apps ->
        items(apps.size, CollectionItemKey({ it.packageName }, apps), CollectionItemContentType({ "app" }, apps)) { CollectionItemContent(apps, nav)(this, it) }
    }
}

@Composable
private fun PagedCatalog(
    state: CatalogPageState,
    loader: suspend (Int, String) -> PagedEnvelope<AppCard>,
    repository: StoreRepository,
    tag: String,
    header: CollectionTitleItem?,
    rows: LazyListScope.(List<AppCard>) -> Unit,
) {
    val language = LocalMobileLanguage.current
    LaunchedEffect(state, loader, language) { state.ensureLanguage(repository.locale, loader) }
    LaunchedEffect(state, loader) {
        snapshotFlow { state.nearEnd(state.listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) }
            .collect(CollectionScreenCollector<Unit>(state, loader))
    }
    LazyColumn(Modifier.fillMaxSize().testTag(tag), state = state.listState, contentPadding = PaddingValues(bottom = 28.dp)) {
        header?.let { item(key = "$tag-title") { it(this) } }
        // Read in here with busy and page: an older empty list beside them put the "more" item first, and the list followed it to the end.
        rows(state.apps)
        if (state.busy) item(key = "$tag-loading") { Box(Modifier.fillMaxWidth().padding(16.dp), Alignment.Center) { CircularProgressIndicator() } }
        if (state.failed) item(key = "$tag-error") {
            Column(Modifier.padding(horizontal = 16.dp)) {
                AmethystErrorText(t("error"))
                Button(onClick = { state.loadNext(loader) }, modifier = Modifier.testTag("$tag-retry")) { Text(t("retry")) }
            }
        } else if (!state.busy && state.page in 1 until state.lastPage) item(key = "$tag-more") { CollectionLoadMoreButton(state, loader)(this) }
    }
}

/** Search by name: an empty query sends nothing; results open the detail page. */
@Composable
internal fun SearchScreen(repository: StoreRepository, nav: NavHostController, searchState: CatalogSearchState) {
    val scope = rememberCoroutineScope()
    val query = searchState.query
    val submit = {
        if (query.value.isNotBlank() && !searchState.busy.value) scope.launch {
            submitSearch(searchState, searchState.busy, searchState.error, query, repository, searchState.results)
        }
    }
    val results = searchState.results.value
    LazyColumn(Modifier.fillMaxSize().testTag("search-list"), state = searchState.listState, contentPadding = PaddingValues(bottom = 28.dp)) {
        item(key = "search-field") {
            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    query.value, { query.value = it }, Modifier.weight(1f).testTag("search-query"),
                    singleLine = true, label = { Text(t("search")) },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search), keyboardActions = KeyboardActions(onSearch = { submit() }),
                )
                Button(onClick = { submit() }, enabled = !searchState.busy.value, modifier = Modifier.testTag("search-submit")) { Text(t("search")) }
            }
        }
        if (searchState.busy.value) item(key = "search-busy") { Box(Modifier.fillMaxWidth().padding(16.dp), Alignment.Center) { CircularProgressIndicator() } }
        searchState.error.value?.let { item(key = "search-error") { AmethystErrorText(it) } }
        if (searchState.submitted.isNotEmpty() && !searchState.busy.value && searchState.error.value == null && results.isEmpty()) {
            item(key = "search-empty") { Text(t("empty"), Modifier.padding(16.dp).testTag("search-empty")) }
        }
        items(results.size, SearchScreenKey({ (it as AppCard).packageName }, results), SearchScreenContentType(SearchScreenNoKey, results)) { SearchScreenItem(results, nav)(this, it) }
    }
}
