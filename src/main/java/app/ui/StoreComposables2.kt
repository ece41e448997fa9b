/*
 * Shared Compose building blocks for the store screens: app cards, chips, download filters, the
 * theme picker, the rating row, the top bar and a byte-size formatter. HomeContent is the main
 * consumer: it flattens the bootstrap collections into one list, filters it by the chosen
 * category, and renders AppCardWithBadge rows in a LazyColumn beneath a CategoryRow. Download
 * actions go through DownloadController.enqueue. While a package is being enqueued, it is kept in
 * a busy set that disables its download button. AppTopBar derives its title and buttons purely
 * from the route string, so new routes fall back to the home title unless added to its checks.
 */
package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.api.AppCard
import com.galtanor.store.data.api.BootstrapData
import com.galtanor.store.data.StoreRepository
import androidx.navigation.NavController
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.Locale

// Shadow elevation shared by the card surfaces
val BorderWidth: Dp = 2.dp

@Composable
fun ChipButton(
    label: String,
    icon: ImageVector,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The icon is decorative (null contentDescription), so the label text is what accessibility
    // services read for this chip.
    val colors = MaterialTheme.colorScheme
    val color = colors.primaryContainer
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        color = color,
        content = {
            Row(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Icon(imageVector = icon, contentDescription = null, tint = colors.onPrimaryContainer)
                Text(text = label, color = colors.onPrimaryContainer)
            }
        }
    )
}

@Composable
fun AppCardItem(
    app: AppCard,
    modifier: Modifier,
    badge: Int? = null,
    onClick: () -> Unit
) {
    val color = MaterialTheme.colorScheme.surface
    // Cards without a badge get a thin outline
    val border = if (badge == null) {
        BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.35f))
    } else {
        null
    }
    Surface(
        onClick = onClick,
        modifier = modifier.testTag("app-card-" + app.packageName),
        shape = RoundedCornerShape(16.dp),
        color = color,
        border = border,
        content = { AppCardContent(card = app, badge = badge) }
    )
}

@Composable
fun DownloadFilters(
    tasks: List<DownloadTask>,
    selected: String,
    onSelect: (String) -> Unit
) {
    // Four states (downloading, resolving, queued, paused) count as "working". For example, 2
    // downloading, 1 paused, 3 completed and 1 in any other state give all 7, working 3, ready 3.
    // The other-state task appears only in the total.
    val count1 = tasks.count { it.state == DownloadState.DOWNLOADING || it.state == DownloadState.RESOLVING || it.state == DownloadState.QUEUED || it.state == DownloadState.PAUSED }
    val count2 = tasks.count { it.state == DownloadState.COMPLETED }
    CardSurface(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(text = translate("all") + ": " + tasks.size)
            Text(text = translate("working") + ": " + count1)
            Text(text = translate("ready") + ": " + count2)
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The chip keys "all", "active" and "ready" are what onSelect receives, and a chip is
        // marked selected by plain string equality with the selected parameter. The labels repeat
        // the same counts shown in the summary card above.
        val filters = listOf(
            "all" to translate("all") + " (" + tasks.size + ")",
            "active" to translate("working") + " (" + count1 + ")",
            "ready" to translate("ready") + " (" + count2 + ")"
        )
        for ((key, label) in filters) {
            FilterChip(
                selected = selected == key,
                onClick = { onSelect(key) },
                label = { Text(text = label) },
                modifier = Modifier.testTag("downloads-filter-" + key),
                shape = RoundedCornerShape(20.dp)
            )
        }
    }
}

@Composable
fun HomeContent(
    data: BootstrapData,
    repository: StoreRepository,
    downloads: DownloadController,
    nav: NavController,
    listState: LazyListState
) {
    // Only the task count is collected, and distinctUntilChanged stops recomposition when tasks
    // change but their number does not. The value reads 0 until the flow first emits.
    val downloadCount by remember(downloads) {
        downloads.tasks.map { tasks -> tasks.size }.distinctUntilChanged()
    }.collectAsState(0)
    var selectedCategory by rememberSaveable { mutableStateOf("all") }
    // Keeps the first card seen for each package name across all collections, in map iteration
    // order, so an app listed in several collections appears once here.
    val allApps = remember(data) {
        data.collections.values.flatten().distinctBy { it.packageName }
    }
    val categories = remember(allApps) {
        // The chip list is "all" plus at most 6 distinct non-blank categories in first-seen order,
        // giving up to 7 chips.
        listOf("all") + allApps.map { it.category }.filter { it.isNotBlank() }.distinct().take(6)
    }
    val context = LocalContext.current

    val items = remember(data, selectedCategory) {
        // The list starts with one null entry. Each collection that passes the check adds another
        // null followed by up to 12 cards matching the selected category. Null entries occupy list
        // positions but draw nothing in the LazyColumn below.
        buildList<Any?> {
            add(null)
            for ((key, value) in data.collections) {
                val filtered = if (selectedCategory == "all") value else value.filter { it.category == selectedCategory }
                val shown = filtered.take(12)
                // A "popular-" collection still gets its null entry when no card matches. For
                // example, with category "games", a popular collection holding no games adds only
                // the null.
                if (shown.isNotEmpty() || key.startsWith("popular-")) {
                    add(null)
                    // For "curated-for-you", only the null entry is added and its cards are never
                    // appended, whatever the filter.
                    if (key != "curated-for-you") {
                        addAll(shown)
                    }
                }
            }
        }
    }

    HomeSections(items, listState)
    // Keyed on data, so the cache receives the deduplicated app list again each time new bootstrap
    // data arrives. There is nothing to release on dispose.
    DisposableEffect(data) {
        HomeAppsCache.update(context, allApps)
        onDispose { }
    }
    val scope = rememberCoroutineScope()
    val translator = rememberTranslator()
    var busyPackages by remember { mutableStateOf(emptySet<String>()) }
    var pendingApp by remember { mutableStateOf<AppCard?>(null) }
    // The package is added to busyPackages before enqueue and removed after it returns. During
    // that window, the card's selected flag disables its download button, which blocks repeated
    // taps for the same app.
    val onAppAction: (AppCard) -> Unit = { app ->
        scope.launch {
            pendingApp = app
            busyPackages = busyPackages + app.packageName
            downloads.enqueue(repository, context, app)
            busyPackages = busyPackages - app.packageName
        }
    }
    // Starts as null and is filled once with the names of all installed packages when this
    // composable first runs.
    val installedPackages by produceState<Set<String>?>(null) {
        value = context.packageManager.getInstalledPackages(0).map { it.packageName }.toSet()
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .testTag("home-list"),
        state = listState,
        contentPadding = PaddingValues(bottom = 28.dp)
    ) {
        item {
            // Choosing a chip replaces selectedCategory. Because items is remembered on that
            // value, this rebuilds the filtered list.
            CategoryRow(categories = categories, selected = selectedCategory) { category ->
                selectedCategory = category
            }
        }
        items(items) { entry ->
            if (entry is AppCard) {
                AppCardWithBadge(
                    card = entry,
                    modifier = Modifier.fillMaxWidth(),
                    selected = entry.packageName in busyPackages,
                    onAction = { onAppAction(entry) },
                    onClick = { nav.navigate("detail/" + entry.packageName) }
                )
            }
        }
    }
}

@Composable
fun CardSurface(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    val colors = MaterialTheme.colorScheme
    val color = colors.surface
    val shape = RoundedCornerShape(20.dp)
    // Every card surface gets a 12% alpha primary outline, an elevation of BorderWidth, and 16dp
    // inner padding around the caller's content, laid out in a Column.
    Surface(
        modifier = modifier,
        shape = shape,
        color = color,
        shadowElevation = BorderWidth,
        border = BorderStroke(1.dp, colors.primary.copy(alpha = 0.12f)),
        content = {
            Column(modifier = Modifier.padding(16.dp)) {
                content()
            }
        }
    )
}

@Composable
fun CollectionMoreButton(
    label: String,
    collectionId: String,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 4 by 20 dp rounded bar in the secondary colour acts as an accent mark before the
        // title. The title's weight(1f) pushes the arrow button to the far end.
        Spacer(
            modifier = Modifier
                .size(4.dp, 20.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(MaterialTheme.colorScheme.secondary)
        )
        Text(
            text = label,
            modifier = Modifier
                .weight(1f)
                .padding(start = 9.dp),
            style = MaterialTheme.typography.titleLarge
        )
        TextButton(
            onClick = onClick,
            modifier = Modifier.testTag("collection-more-" + collectionId)
        ) {
            Icon(imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
        }
    }
}

@Composable
fun ThemeSelector(theme: String, onChange: (String) -> Unit) {
    Text(text = translate("appearance"), style = MaterialTheme.typography.titleLarge)
    // The "admin-default" key has no selected styling of its own. Only the two amethyst options
    // below show which theme is active.
    TextButton(
        onClick = { onChange("admin-default") },
        modifier = Modifier.testTag("theme-admin-default")
    ) {
        Text(text = translate("default"))
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        val options = listOf(
            Triple("amethyst-light", translate("light"), Icons.Filled.LightMode),
            Triple("amethyst-dark", translate("dark"), Icons.Filled.DarkMode)
        )
        // Each option passes its key to onChange. The option whose key equals theme gets a 2dp
        // primary border, the highest container colour and a primary icon tint, while the other
        // gets a 1dp outline and the plain surface colour.
        for ((key, label, icon) in options) {
            val isSelected = theme == key
            Surface(
                onClick = { onChange(key) },
                modifier = Modifier
                    .weight(1f)
                    .testTag("theme-" + key)
                    .semantics(mergeDescendants = false) { selected = isSelected },
                shape = RoundedCornerShape(16.dp),
                color = if (isSelected) MaterialTheme.colorScheme.surfaceContainerHighest else MaterialTheme.colorScheme.surface,
                shadowElevation = BorderWidth,
                border = BorderStroke(
                    if (isSelected) 2.dp else 1.dp,
                    if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant
                )
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        imageVector = icon,
                        contentDescription = null,
                        tint = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Text(text = label)
                }
            }
        }
    }
}

@Composable
fun LabeledButton(
    label: String,
    subtitle: String,
    iconText: String,
    icon: ImageVector,
    modifier: Modifier,
    onClick: (() -> Unit)? = null
) {
    // The click handler is attached only when onClick is given. Without one, the card is purely
    // informational and does not react to taps.
    val baseModifier = if (onClick != null) {
        modifier.clickable(onClick = onClick)
    } else {
        modifier
    }
    Surface(
        modifier = baseModifier,
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = BorderWidth,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.35f))
    ) {
        Row(
            modifier = Modifier.padding(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(imageVector = icon, contentDescription = null)
            Column(modifier = Modifier.padding(start = 12.dp)) {
                Text(text = label)
                Text(text = subtitle)
                // iconText is rendered as a third text line under the subtitle, not inside the
                // icon.
                Text(text = iconText)
            }
        }
    }
}

@Composable
fun AppCardWithBadge(
    card: AppCard,
    modifier: Modifier,
    selected: Boolean,
    onAction: () -> Unit,
    onClick: () -> Unit
) {
    val containerColor = MaterialTheme.colorScheme.surface
    val border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f))
    Surface(
        onClick = onClick,
        modifier = modifier.testTag("app-card-" + card.packageName),
        shape = RoundedCornerShape(18.dp),
        color = containerColor,
        shadowElevation = BorderWidth,
        border = border,
        content = {
            Row(
                modifier = Modifier.padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = card.name, modifier = Modifier.weight(1f))
                // The whole card opens the app through onClick, while this button starts the
                // download. It is disabled while selected is true, which HomeContent sets for
                // packages currently being enqueued.
                IconButton(onClick = onAction, enabled = !selected) {
                    Icon(imageVector = Icons.Filled.Download, contentDescription = null)
                }
            }
        }
    )
}

@Composable
fun FileTypeBadge(color: Color) {
    // The background reuses the text colour at 12% alpha, so a single colour argument styles the
    // whole badge.
    Surface(
        shape = RoundedCornerShape(6.dp),
        color = color.copy(alpha = 0.12f),
        content = {
            Text(
                text = "APK / XAPK",
                color = color,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp)
            )
        }
    )
}

fun formatBytes(bytes: Long): String {
    // Uses binary units (1 GB = 1024³ bytes, 1 MB = 1024² bytes), so 1572864 bytes gives "1.5 MB"
    // and 512 bytes gives "0.5 KB". The decimal separator follows the default locale.
    return when {
        bytes >= 1073741824L -> java.lang.String.format(Locale.getDefault(), "%.1f GB", bytes / 1.073741824E9)
        bytes >= 1048576L -> java.lang.String.format(Locale.getDefault(), "%.1f MB", bytes / 1.048576E6)
        else -> java.lang.String.format(Locale.getDefault(), "%.1f KB", bytes / 1024.0)
    }
}

@Composable
fun RatingRow(rating: Double) {
    // A rating above zero shows a star followed by the value with one decimal and "/ 10". For
    // example, 8.0 becomes " 8.0 / 10", where the leading space separates it from the star. Zero
    // or a negative rating shows the translated "no_rating" text with no star.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        content = {
            if (rating > 0.0) {
                Icon(
                    imageVector = Icons.Filled.Star,
                    contentDescription = null,
                    modifier = Modifier.size(13.dp),
                    tint = MaterialTheme.colorScheme.secondary
                )
            }
            val label = if (rating > 0.0) {
                " " + String.format(Locale.getDefault(), "%.1f", rating) + " / 10"
            } else {
                translate("no_rating")
            }
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTopBar(route: String, nav: NavController) {
    val onMenu = LocalMenuAction.current
    // The back arrow appears for "detail/" and "collection/" routes and for five fixed screens.
    // Every other route, including unknown ones, gets the menu button instead.
    val showBack = route.startsWith("detail/") || route.startsWith("collection/") || route in setOf("downloads", "installed", "search", "archives", "cleaner")
    // Exact route names are checked before the prefix cases, and any route not matched falls
    // through to the home title. For example, "detail/com.example" gets the app details title,
    // while "apps" gets the apps title.
    val title = when {
        route == "search" -> translate("search")
        route == "apps" -> translate("apps")
        route == "games" -> translate("games")
        route == "downloads" -> translate("downloads")
        route == "installed" -> translate("installed_apps")
        route == "archives" -> "APK / XAPK"
        route == "cleaner" -> translate("storage")
        route == "account" -> translate("me")
        route == "settings" -> translate("settings")
        route.startsWith("detail/") -> translate("app_details")
        route.startsWith("collection/") -> translate("collection")
        else -> translate("home")
    }

    TopAppBar(
        title = { Text(text = title) },
        navigationIcon = {
            if (showBack) {
                IconButton(onClick = { nav.popBackStack() }) {
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            }
        },
        actions = {
            if (route != "search") {
                IconButton(onClick = { nav.navigate("search") }) {
                    Icon(imageVector = Icons.Filled.Search, contentDescription = null)
                }
            }
            if (!showBack) {
                // The menu action comes from LocalMenuAction, so the bar does not need to know
                // what opening the menu does.
                IconButton(onClick = onMenu) {
                    Icon(imageVector = Icons.Filled.Menu, contentDescription = null)
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            scrolledContainerColor = Color.Transparent
        )
    )
}
