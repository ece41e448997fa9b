/*
 * Draws a five-tab bottom navigation dock and decides the slide direction between tabs. dockBar
 * maps the current route onto a tab, with sub-routes folded into their parent tab. It animates a
 * contour position, which drawDockContour paints on a canvas. It also animates a 0..1 selection
 * value per tab that drives each tab's colours, scale and lift, and a tap calls onNavigate only
 * when the route differs. The order of dockRoutes gives both the tab index dockBar uses and the
 * sign compareRoutes returns.
 */
package app.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * dockRoutes indices are used directly as indices into the items list in dockBar, so both lists
 * must keep the same order.
 */
val dockRoutes = listOf("apps", "games", "home", "account", "settings")

/**
 * Bottom navigation dock: a 90dp bar with an animated contour behind the
 * selected tab, followed by a spacer for the navigation bar insets.
 */
@Composable
internal fun dockBar(route: String, onNavigate: (String) -> Unit) {
    val c = MaterialTheme.colorScheme
    val items = listOf(
        Triple("apps", Icons.Filled.Apps, localize("apps")),
        Triple("games", Icons.Filled.SportsEsports, localize("games")),
        Triple("home", Icons.Filled.Home, localize("home")),
        Triple("account", Icons.Filled.Person, localize("me")),
        Triple("settings", Icons.Filled.Settings, localize("settings")),
    )
    // Routes outside the dock select the tab they belong under: search highlights apps, and the
    // archive, installed, cleaner and downloads screens highlight account.
    val target = when (route) {
        "search" -> "apps"
        "archives", "installed", "cleaner", "downloads" -> "account"
        else -> route
    }
    // Any route still not found, for example one that is neither a dock key nor mapped above,
    // falls back to index 2, the home tab.
    val idx = dockRoutes.indexOf(target).let { if (it < 0) 2 else it }
    // The contour position is mirrored in right-to-left layouts.
    val position = if (LocalLayoutDirection.current == LayoutDirection.Rtl) items.size - 1 - idx else idx
    // For example, in a right-to-left layout apps (idx 0) sits at position 4. A damping ratio of 1
    // gives no overshoot, so moving from position 1 to 3 passes smoothly through fractional values
    // near 2.
    val contourPosition = animateFloatAsState(
        targetValue = position.toFloat(),
        animationSpec = spring(dampingRatio = 1f, stiffness = 650f, visibilityThreshold = 0.001f),
        label = "dock-contour-position",
    )
    // A fixed colour taken from outside the colour scheme, shared by the contour and the tab
    // dividers.
    val dockColor = Color(0xFFD6A339)
    Column {
        Box(modifier = Modifier.fillMaxWidth().height(90.dp).testTag("amethyst-dock")) {
            Canvas(modifier = Modifier.matchParentSize()) {
                // Reading the animated value inside the draw block lets the canvas repaint on each
                // animation frame.
                drawDockContour(items, c, dockColor, contourPosition.value)
            }
            Row(modifier = Modifier.fillMaxSize().selectableGroup()) {
                items.forEachIndexed { index, (key, icon, label) ->
                    val active = idx == index
                    val fill = if (active) 1f else 0f
                    // Each tab keeps its own animation state, which depends on the items list
                    // keeping a fixed length and order between compositions; coerceIn keeps colour
                    // and alpha interpolation within 0..1.
                    val selection = animateFloatAsState(
                        targetValue = fill,
                        animationSpec = spring(dampingRatio = 1f, stiffness = 650f, visibilityThreshold = 0.001f),
                        label = "dock-$key-selection",
                    ).value.coerceIn(0f, 1f)
                    val labelColor = lerp(c.onSurfaceVariant, c.primary, selection)
                    // Scale runs from 0.96 when inactive to 1.0 when active, for example 0.98
                    // halfway.
                    val scale = 0.04f * selection + 0.96f
                    // Lift is in dp, up to 6dp when fully selected.
                    val lift = selection * 6f
                    // Bubble alpha follows selection, so inactive tabs show no bubble.
                    val bubbleColor = c.primaryContainer.copy(alpha = selection)
                    val iconTint = lerp(c.onSurfaceVariant, c.onPrimaryContainer, selection)
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .testTag("nav-$key")
                            .selectable(
                                selected = active,
                                enabled = true,
                                role = Role.Tab,
                                onClick = { if (route != key) onNavigate(key) },
                            ),
                    ) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .padding(top = 24.dp)
                                .size(42.dp)
                                .graphicsLayer {
                                    // graphicsLayer translation is in pixels, so lift is
                                    // multiplied by density; the negative sign moves the bubble
                                    // up.
                                    translationY = -lift * density
                                    scaleX = scale
                                    scaleY = scale
                                }
                                .testTag("nav-$key-bubble")
                                .clip(CircleShape)
                                .background(bubbleColor),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = iconTint)
                        }
                        Text(
                            label,
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(start = 2.dp, end = 2.dp, bottom = 12.dp),
                            color = labelColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelMedium,
                        )
                        // Dividers are drawn only between tabs: four for five items, at the end
                        // edge of every tab but the last.
                        if (index < items.size - 1) {
                            Spacer(
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .padding(9.dp)
                                    .width(1.dp)
                                    .height(36.dp)
                                    .testTag("dock-divider-$index")
                                    .background(
                                        Brush.verticalGradient(
                                            listOf(
                                                dockColor.copy(alpha = 0f),
                                                dockColor.copy(alpha = 0.48f),
                                                dockColor.copy(alpha = 0f),
                                            )
                                        )
                                    )
                            )
                        }
                    }
                }
            }
        }
        // The spacer's height comes from the navigation bar inset, so the dock sits above the
        // system bar.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.navigationBars)
                .background(c.surfaceContainerLowest)
        )
    }
}

/**
 * Decide the slide direction between two dock tabs.
 */
fun compareRoutes(fromKey: String, toKey: String, inArticle: Boolean): Int {
    // indexOf returns -1 for routes outside the dock, such as search.
    val f = dockRoutes.indexOf(fromKey)
    val t = dockRoutes.indexOf(toKey)
    // Both routes must be distinct dock tabs for the index comparison; for example, apps (0) to
    // home (2) gives 1 and home to apps gives -1.
    return if (f >= 0 && t >= 0 && f != t) {
        if (t > f) 1 else -1
    } else {
        // Otherwise the sign comes from inArticle alone, for example search to apps with inArticle
        // false gives 1.
        if (!inArticle) 1 else -1
    }
}
