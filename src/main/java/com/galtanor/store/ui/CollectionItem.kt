/*
 * Renders one store collection as a lazy-list item: a header with the collection title and a
 * button that navigates to the "collection/<key>" route, then a horizontally snapping row of pages
 * holding up to three apps each, then 24dp of spacing. Implementing the composable LazyItemScope
 * function type lets an instance be passed directly as item content.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.galtanor.store.data.api.AppCard

internal class CollectionItem(
    private val key: String,
    private val nav: NavHostController,
    private val apps: List<AppCard>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        Row(Modifier.fillMaxWidth().padding(start = 20.dp, end = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(collectionTitle(key), Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
            TextButton(onClick = { nav.navigate("collection/$key") }) { seeAllLabel() }
        }
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            // Page width is the available width minus 56dp, capped at 360dp: a 400dp container
            // gives 344dp pages, and a 600dp container gives 360dp.
            val itemWidth = (maxWidth - 56.dp).coerceAtMost(360.dp)
            val state = rememberLazyListState()
            // Snap flinging makes a fling settle on an item boundary instead of stopping partway
            // through a page.
            val snap = rememberSnapFlingBehavior(lazyListState = state)
            LazyRow(
                state = state,
                flingBehavior = snap,
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(18.dp),
            ) {
                // Each page holds up to three apps.
                val pages = apps.chunked(3)
                // chunked never yields an empty chunk, so first() always finds an element, and an
                // empty app list simply produces no pages.
                items(pages.size, key = { pages[it].first().packageName }) { page ->
                    AppCardRow(pages, itemWidth, nav, page)
                }
            }
        }
        Spacer(Modifier.height(24.dp))
    }
}
