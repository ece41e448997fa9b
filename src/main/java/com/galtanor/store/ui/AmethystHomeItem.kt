/*
 * Builds the store's home header as a single lazy-list item: a search entry, a slider, category
 * chips, a panel and two dashboard tiles. The caller supplies navigation, bootstrap data and
 * shared Compose state. Reading `category`, `disk` and `readyCount` during composition makes this
 * item recompose when any of them changes. Taps either navigate by route string ("search",
 * "detail/…", "downloads") or write into the shared `MutableState` fields. Those writes are how
 * the item reports the chosen category and launch errors back to its owner.
 */
package com.galtanor.store.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.galtanor.store.data.MobileSlideTarget
import com.galtanor.store.data.api.BootstrapData
import kotlin.Pair

/**
 * `category` and `errorMessage` are written here for the owner to read. `disk` holds two byte
 * counts: the first is shown as free space and the second as the total. A null `disk` means
 * neither count is known yet.
 */
internal class AmethystHomeItem(
    private val nav: NavHostController,
    private val data: BootstrapData,
    private val listState: LazyListState,
    private val context: Context,
    private val text: (String) -> String,
    private val errorMessage: MutableState<String?>,
    private val categories: List<String>,
    private val category: MutableState<String>,
    private val disk: State<Pair<Long, Long>?>,
    private val readyCount: State<Int>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The Box owns the click rather than the Surface, so the whole area, at least 48dp
            // tall, opens the search route; the Surface inside is only drawn.
            Box(
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .clickable { nav.navigate("search") }
                    .testTag("home-search"), 
                contentAlignment = Alignment.Center
            ) {
                Surface(
                    Modifier.fillMaxWidth().testTag("home-search-field"), 
                    shape = RoundedCornerShape(24.dp), 
                    color = MaterialTheme.colorScheme.surface, 
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant.copy(alpha = .5f)), 
                    content = { HomeSearchFieldContent() }
                )
            }
            // `enabled` is false whenever the list is mid-scroll, so the slider is disabled during
            // drags and flings of the surrounding list.
            MobileHomeSlider(
                slider = data.slider, 
                enabled = !listState.isScrollInProgress, 
                onSlide = { slide ->
                    if (slide.targetType == "app" && MobileSlideTarget.app(slide.target)) {
                        nav.navigate("detail/${slide.target}") { launchSingleTop = true }
                    } else if (slide.targetType == "url" && MobileSlideTarget.website(slide.target)) {
                        // `runCatching` catches a failing `startActivity`, for example
                        // `ActivityNotFoundException` when no app handles the URI. It turns the
                        // failure into the "error" text in `errorMessage` instead of letting it
                        // propagate.
                        runCatching {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(slide.target)))
                        }.onFailure { errorMessage.value = text("error") }
                    }
                })
            Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) { 
                // Selection is decided by string equality, so duplicate entries in `categories`
                // would both appear selected. Tapping a chip only writes `category`, and the
                // resulting recomposition updates the highlight.
                categories.forEach { value -> 
                    FilterChip(
                        selected = category.value == value, 
                        onClick = { category.value = value }, 
                        label = { Text(value) }, 
                        shape = RoundedCornerShape(20.dp)
                    ) 
                } 
            }
            AmethystPanel { AmethystHomePanelContent(data, nav) }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                // `disk` is read once so value and meta come from the same snapshot. While it is
                // null, the value shows a dash and the meta shows the "working" text.
                val usage = disk.value
                DashboardTile(
                    label = t("free_space"), 
                    value = usage?.let { bytesLabel(it.first) } ?: "—", 
                    meta = usage?.let { "${text("total")} ${bytesLabel(it.second)}" } ?: text("working"), 
                    icon = Icons.Default.Storage, 
                    modifier = Modifier.weight(1f)
                )
                // Of the two tiles, only this one has a click, which opens the downloads route.
                DashboardTile(
                    label = t("ready"), 
                    value = readyCount.value.toString(), 
                    meta = "GaltaNor", 
                    icon = Icons.Default.Inventory2, 
                    modifier = Modifier.weight(1f), 
                    onClick = { nav.navigate("downloads") }
                )
            }
        }
    }
}
