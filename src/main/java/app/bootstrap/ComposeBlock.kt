/*
 * Implements a composable function object whose body is chosen by kind. Each branch casts the
 * untyped first, second and third fields to the types it expects and passes them to a Compose
 * component. Most branches wrap their callbacks in remember, keyed on the captured objects, so the
 * same handler instance is reused across recompositions until one of those objects changes. If a
 * kind is given fields of other types, it fails with a ClassCastException during composition.
 */
package app.bootstrap

import L.x2_2
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.actions.ChangeHandler
import app.screens.AppTheme
import app.screens.ControllerAction
import app.screens.MainContent
import app.screens.ScreenLambdas
import app.screens.TabSelectAction
import app.screens.TabTitle
import app.store.StoreController
import com.galtanor.store.MainActivity
import com.galtanor.store.GaltaNorApplication
import com.galtanor.store.data.LocalArchive
import com.galtanor.store.data.StoreRepository
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/**
 * Compose content blocks selected by [kind]: 0 = themed app host, 1 = installed
 * tabs, 2 = cache setting switch, 3 = controller button, 4 = gradient banner,
 * 5 = spaced list, otherwise main content.
 */
class ComposeBlock(
    private val first: Any?,
    private val third: Any?,
    private val second: Any?,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The primary constructor takes its arguments in the order first, third, second, so this call
     * hands each value to the field of the same name and fixes kind to 3.
     */
    constructor(first: StoreController, second: MutableState<*>, third: MutableState<*>) :
        this(first, third, second, 3)

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // Any kind outside 0 to 5 falls through to MainContent, where second must be a (String) ->
        // Unit and third the theme string.
        when (kind) {
            0 -> {
                val activity = first as MainActivity
                val app = activity.application as GaltaNorApplication
                val theme = activity.resolvedTheme
                val prefs = third as SharedPreferences
                val themeState = second as MutableState<String?>
                // The handler is remembered per activity, preferences and theme state, so AppTheme
                // receives the same callback across recompositions.
                val onChange = remember(activity, prefs, themeState) {
                    ChangeHandler(activity, prefs, themeState, 1)
                }
                AppTheme(app = app, theme = theme, onChange = onChange, composer = composer, changed = 8)
            }
            1 -> {
                val selectedTab = first as MutableIntState
                val tabState = second as MutableState<*>
                val apps = third as List<*>
                // A tab is selected when selectedTab.intValue equals its position (0 for updates,
                // 1 for all), so a value of 2 leaves both tabs unselected.
                listOf("updates", "all").forEachIndexed { index, tab ->
                    val selected = selectedTab.intValue == index
                    // The key is index alone, so the action keeps the selectedTab captured the
                    // first time this position was composed.
                    val onClick = remember(index) { TabSelectAction(index, 0, selectedTab) }
                    // The test tags become installed-tab-updates and installed-tab-all.
                    Tab(
                        selected = selected,
                        onClick = onClick,
                        modifier = Modifier.testTag("installed-tab-$tab"),
                        text = TabTitle(tab, index, apps, tabState),
                    )
                }
            }
            2 -> {
                val cacheEnabled = second as MutableState<Boolean>
                // Reading value here subscribes this block to the state, so any write to
                // cacheEnabled recomposes the switch with the new checked value.
                val checked = cacheEnabled.value
                val repository = first as StoreRepository
                val scope = third as CoroutineScope
                val onCheckedChange = remember(repository, scope) {
                    ChangeHandler(repository, scope, cacheEnabled, 3)
                }
                Switch(
                    checked = checked,
                    onCheckedChange = onCheckedChange,
                    modifier = Modifier.testTag("setting-cache-enabled"),
                )
            }
            3 -> {
                val controller = first as StoreController
                val onClick = remember(controller) {
                    // The casts run once inside remember, keyed only on controller, so new second
                    // or third states are not picked up while the controller stays the same.
                    ControllerAction(controller, second as MutableState<*>, third as MutableState<*>, 2)
                }
                x2_2.i(onClick, null, false, null, null, null, null, null, null, ScreenLambdas.actionLabel, composer, 805306368, 510)
            }
            4 -> {
                val colors = first as ColorScheme
                val base = colors.primaryContainer
                // The gradient runs from primaryContainer to the same color at 85% opacity.
                val gradient = listOf(base, base.copy(alpha = 0.85f))
                // The row is at least 48 dp tall and pads its content 14 dp horizontally and 10 dp
                // vertically, centering the icon and label vertically.
                Row(
                    modifier = Modifier
                        .heightIn(min = 48.dp)
                        .background(Brush.horizontalGradient(gradient))
                        .padding(horizontal = 14.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon has no content description, and third must be an ImageVector.
                    Icon(
                        third as ImageVector,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = colors.onPrimaryContainer,
                    )
                    // The label comes from second, is offset 8 dp from the icon and is colored
                    // onPrimaryContainer to stand out against the gradient.
                    Text(
                        second as String,
                        modifier = Modifier.padding(start = 8.dp),
                        color = colors.onPrimaryContainer,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }
            }
            5 -> {
                val archive = first as LocalArchive
                val context = third as Context
                val locale = second as Locale
                // The content builder is remembered per archive, context and locale, and
                // LazyColumn spaces the items it emits 12 dp apart.
                val content = remember(archive, context, locale) {
                    ChangeHandler(archive, context, locale, 5)
                }
                LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp), content = content)
            }
            else -> MainContent(
                app = first as GaltaNorApplication,
                theme = third as String,
                onChange = second as (String) -> Unit,
                composer = composer,
                changed = 8,
            )
        }
    }
}
