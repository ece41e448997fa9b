/*
 * Prefetches catalog icons while a lazy list scrolls. One effect follows the last visible index
 * and keeps requests open for up to eight items starting just before it. A second effect warms the
 * first eight icons whenever their urls change. Both cancel their outstanding requests when they
 * leave composition.
 */
@file:JvmName("CatalogImagesKt")

package com.galtanor.store.data

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext

import coil.Coil
import coil.request.Disposable

import com.galtanor.store.data.api.AppCard

import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun PrefetchCatalogIcons(apps: List<AppCard?>, state: LazyListState) {
    val context = LocalContext.current
    // Lets the long-running collector read the newest list without restarting the effect.
    val currentApps by rememberUpdatedState(apps)
    // Keep icon requests queued for the items just past the last visible one, cancelling those that left the range.
    LaunchedEffect(state) {
        val pending = linkedMapOf<String, Disposable>()
        try {
            // An empty layout counts as index 0. A last visible index of 10 covers items 9 through
            // 16.
            snapshotFlow { state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
                .distinctUntilChanged()
                .collect { lastVisible ->
                    val nearby = currentApps.drop((lastVisible - 1).coerceAtLeast(0)).take(8).filterNotNull().map { it.icon }.filter { it.isNotBlank() }.distinct()
                    // Cancels requests whose urls fell out of the window.
                    pending.keys.filter { it !in nearby }.forEach { pending.remove(it)?.dispose() }
                    // Only urls not already pending are enqueued, so a request is never started
                    // twice.
                    nearby.filterNot(pending::containsKey).forEach { pending[it] = Coil.imageLoader(context).enqueue(CatalogImages.iconRequest(context, it)) }
                }
        } finally {
            // Runs on cancellation and disposes every request still pending.
            pending.values.forEach(Disposable::dispose)
        }
    }
    val initialIcons = apps.take(8).map { it?.icon }
    // Keyed on the first eight urls, so changes further down the list do not restart warming.
    DisposableEffect(initialIcons) {
        val disposables = CatalogImages.warmIcons(context, apps.take(8).filterNotNull())
        onDispose { disposables.forEach(Disposable::dispose) }
    }
}
