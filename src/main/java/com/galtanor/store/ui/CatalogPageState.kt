/*
 * Holds a paged, per-language app catalog as Compose state inside a ViewModel. Callers start with
 * ensureLanguage, which sets the locale, resets everything when the language changes and triggers
 * the first load. loadNext then fetches one page at a time through the caller's loader, and
 * nearEnd tells the list when to ask for more. A generation counter makes results from requests
 * started before a reset get ignored.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtanor.store.data.api.AppCard
import com.galtanor.store.data.api.PagedEnvelope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class CatalogPageState : ViewModel() {
    var apps by mutableStateOf<List<AppCard>>(emptyList()); private set
    var page by mutableIntStateOf(0); private set
    /**
     * Starts at 1 so the first load passes the bound check; page 0 means nothing is loaded yet.
     */
    var lastPage by mutableIntStateOf(1); private set
    var busy by mutableStateOf(false); private set
    var failed by mutableStateOf(false); private set
    val listState = LazyListState()
    var locale: String? = null
        private set
    private var request: Job? = null
    /**
     * Bumped on each language change; every request captures it and applies results or flags only
     * while it still matches.
     */
    private var generation = 0
    /**
     * Counts pages applied by matching requests and is never reset.
     */
    var successfulLoads = 0
        private set

    fun ensureLanguage(language: String, loader: suspend (Int, String) -> PagedEnvelope<AppCard>) {
        if (locale != language) {
            generation++
            request?.cancel()
            locale = language
            apps = emptyList()
            page = 0
            lastPage = 1
            busy = false
            failed = false
            viewModelScope.launch { listState.scrollToItem(0) }
        }
        // A failed first page is not retried here while failed stays set; only an explicit
        // loadNext call retries.
        if (page == 0 && !failed) {
            loadNext(loader)
        }
    }

    fun loadNext(loader: suspend (Int, String) -> PagedEnvelope<AppCard>) {
        val value = locale ?: return
        // Blocks while a request is running or once the last page has loaded; page 0 always
        // passes.
        if (busy || page > 0 && page >= lastPage) return
        val next = page + 1
        val expected = generation
        busy = true
        failed = false
        request = viewModelScope.launch {
        try {
            val response = loader(next, value)
            // The require below throws into the generic catch, so an off-cursor page marks the
            // load as failed.
            if (generation == expected) {
                // A non-contiguous cursor must fail closed instead of silently skipping records.
                require(response.meta.currentPage == next) { "Unexpected pagination cursor" }
                // distinctBy keeps the first card for each package name, so a repeat on a later
                // page is dropped.
                apps = (apps + response.data).distinctBy { it.packageName }
                page = response.meta.currentPage
                // Empty pages close pagination so a malformed metadata value cannot loop.
                lastPage = if (response.data.isEmpty()) page else maxOf(response.meta.lastPage, page)
                successfulLoads++
            }
        } catch (error: CancellationException) {
            // Generation/lifecycle cancellation is expected and must never open error UI.
            throw error
        } catch (error: Exception) {
            if (generation == expected) failed = true
        } finally {
            // Never let a stale request clear the current catalog scope's loading lock.
            if (generation == expected) busy = false
        }
        }
    }

    /**
     * True when the last visible index is within the final four items, for example index 16 or
     * later with 20 apps, and more pages remain with nothing running or failed.
     */
    fun nearEnd(lastVisible: Int) =
        apps.isNotEmpty() &&
            lastVisible >= apps.size - 4 &&
            page < lastPage &&
            !busy &&
            !failed
}
