/*
 * Provides the building blocks of the home screen: a promo slider with autoplay, the search
 * prompt, a catalog summary panel, a section header, a ranked list row and a card for the curated
 * row. Each one takes its data plus a NavHostController or callbacks and holds no shared state.
 * The only exception is the set of installing packages that the caller passes to the card. The
 * slider restarts its autoplay effect whenever the page, the enabled flag, the lifecycle state or
 * the drag state changes.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import app.ui.sliderAutoplaySuspend
import coil.compose.AsyncImage
import com.galtanor.store.data.api.AppCard
import com.galtanor.store.data.api.BootstrapData
import com.galtanor.store.data.api.MobileSlide
import com.galtanor.store.data.api.MobileSlider

/** Promo slider of the home header; nothing when the admin disabled it or it has no slides. */
@Composable
internal fun MobileHomeSlider(slider: MobileSlider, enabled: Boolean, onSlide: (MobileSlide) -> Unit) {
    val slides = slider.slides
    // The slider returns before remembering any state, so a disabled or empty slider creates no
    // pager.
    if (!slider.enabled || slides.isEmpty()) return
    // The page count is read from the slides captured in this composition.
    val pager = rememberPagerState { slides.size }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The lifecycle state is mirrored into Compose state so that it can act as an effect key and
    // be read by the autoplay code.
    val lifecycleState = remember(lifecycle) { mutableStateOf(lifecycle.currentState) }
    LaunchedEffect(lifecycle) { lifecycle.currentStateFlow.collect { lifecycleState.value = it } }
    val dragged by pager.interactionSource.collectIsDraggedAsState()
    // The shared interaction flag is overwritten with the drag state on every recomposition.
    val interacting = remember { mutableStateOf(false) }.apply { value = dragged }
    // A change to any key cancels the running autoplay coroutine and starts a new one. A manual
    // swipe, a drag or going to the background therefore restarts it.
    LaunchedEffect(pager.currentPage, enabled, lifecycleState.value, dragged) {
        sliderAutoplaySuspend(slider, slides, enabled, pager, lifecycleState, interacting)
    }
    HorizontalPager(pager, Modifier.fillMaxWidth().height(168.dp).clip(RoundedCornerShape(24.dp))) { page ->
        val slide = slides[page]
        Box(
            Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surfaceContainerHighest)
                .clickable { onSlide(slide) }.testTag("mobile-slide-" + slide.id),
        ) {
            // Slides with a blank title use the "for you" text as their content description.
            AsyncImage(slide.imageUrl, slide.title.ifBlank { t("for_you") }, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
    }
}

/** Visual prompt inside the home search box; the box around it takes the click. */
@Composable
internal fun HomeSearchFieldContent() {
    Row(Modifier.padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The icon has no content description, because the text next to it already says "search".
        Icon(Icons.Filled.Search, contentDescription = null, modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
        Spacer(Modifier.width(10.dp))
        Text(t("search"), color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/** Home panel: the catalog's size at a glance, with the apps and games catalogs one tap away. */
@Composable
internal fun AmethystHomePanelContent(data: BootstrapData, nav: NavHostController) {
    // Apps are counted once across collections. Collections A=[p1,p2] and B=[p2,p3] give 3, shown
    // as "3 · 2" with the collection count.
    val count = remember(data) { data.collections.values.flatten().distinctBy { it.packageName }.size }
    Text(t("for_you"), style = MaterialTheme.typography.titleMedium)
    Text("$count · ${data.collections.size}", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = { nav.navigate("apps") }) { Text(t("apps")) }
        TextButton(onClick = { nav.navigate("games") }) { Text(t("games")) }
    }
}

/** Collection title with its "see all" button, which opens the paged collection. */
@Composable
internal fun AmethystSectionHeader(title: String, key: String, open: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        // A thin accent bar in the secondary colour sits in front of the title.
        Box(Modifier.size(4.dp, 20.dp).clip(RoundedCornerShape(2.dp)).background(MaterialTheme.colorScheme.secondary))
        Text(title, Modifier.weight(1f).padding(start = 9.dp), style = MaterialTheme.typography.titleLarge)
        TextButton(onClick = open, modifier = Modifier.testTag("collection-more-$key")) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = t("see_all"))
        }
    }
}

/** One row of the ranked home list. */
@Composable
internal fun AmethystAppTile(app: AppCard, rank: Int, modifier: Modifier, onClick: () -> Unit) {
    Row(
        modifier.clickable(onClick = onClick).padding(8.dp).testTag("app-card-" + app.packageName),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The rank is shown exactly as passed, so the caller decides whether counting starts at 0
        // or 1.
        Text("$rank", Modifier.width(24.dp), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleMedium)
        AppIcon(app.icon, 48)
        Column(Modifier.weight(1f)) {
            Text(app.name, style = MaterialTheme.typography.titleSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The developer is shown when the category is blank.
            Text(app.category.ifBlank { app.developer }, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall, maxLines = 1)
        }
    }
}

/** Card of the "curated-for-you" row, with its quick install button. */
@Composable
internal fun AmethystAppRowItem(
    apps: List<AppCard>,
    index: Int,
    nav: NavHostController,
    install: (AppCard) -> Unit,
    installing: MutableState<Set<String>>,
    cardWidth: Dp,
) {
    val card = apps[index]
    // A card counts as busy while its package is in the caller's installing set, which disables
    // its button.
    val busy = card.packageName in installing.value
    // Tapping the card opens the app's detail route, while the button below starts the install.
    Surface(
        onClick = { nav.navigate("detail/${card.packageName}") },
        modifier = Modifier.width(cardWidth).testTag("app-card-" + card.packageName),
        shape = RoundedCornerShape(20.dp),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            AppIcon(card.icon, 64)
            Text(card.name, Modifier.heightIn(min = 40.dp).fillMaxWidth(), maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleSmall)
            Button(onClick = { install(card) }, modifier = Modifier.fillMaxWidth().testTag("install-now-" + card.packageName), enabled = !busy) {
                // The button content switches on the busy flag.
                with(FeaturedInstallContent(busy)) { invoke() }
            }
        }
    }
}
