/*
 * One composable class renders three unrelated screen parts, and its untyped fields hold different
 * things for each kind and are cast back when invoked. The secondary constructor fills the kind 0
 * case, while other callers pass the fields and the kind directly. The scope argument is cast too:
 * to a BoxWithConstraintsScope for the card row and to BootstrapData for the home body.
 */
package app.ui

import android.os.Build
import android.util.DisplayMetrics
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.download.DownloadController
import app.installer.DeviceInfo
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.BootstrapData

// kind 0: device summary, 1: horizontal card row, else: home screen body
class ScreenContent2(
    private val text: Any?,
    private val label: Any?,
    private val info: Any?,
    private val state: Any?,
    private val kind: Int
) : @Composable (Any?) -> Unit {
    /**
     * Stores the display metrics in state and the device info in info, which the kind 0 branch
     * casts back.
     */
    constructor(text: String, info: DeviceInfo, label: String, metrics: DisplayMetrics) : this(
        text = text,
        label = label,
        info = info,
        state = metrics,
        kind = 0
    )

    @Composable
    override fun invoke(scope: Any?) {
        // Each branch casts fields to the types it needs, so a kind paired with fields of other
        // types fails with ClassCastException during composition.
        when (kind) {
            0 -> {
                val info = info as DeviceInfo
                val metrics = state as DisplayMetrics
                Text(
                    UiStrings.localize("your_device"),
                    color = MaterialTheme.colorScheme.secondary,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(Modifier.height(8.dp))
                Text(text as String, style = MaterialTheme.typography.titleSmall)
                // The device name goes through localize before the OS release and API level are
                // appended.
                Text(
                    UiStrings.localize(info.name) + " · Android " + Build.VERSION.RELEASE + " · API " + Build.VERSION.SDK_INT,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    "ABI: " + info.abis.joinToString(),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                // Example: label "8 GB" with a 1080 by 2400 screen gives "RAM: 8 GB · Display:
                // 1080 × 2400" when display localizes to Display.
                val builder = StringBuilder("RAM: ")
                builder.append(label as String).append(" · ").append(UiStrings.localize("display")).append(": ")
                val summary = builder.append(metrics.widthPixels).append(" × ").append(metrics.heightPixels).toString()
                Text(
                    summary,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            1 -> {
                val constraintsScope = scope as BoxWithConstraintsScope
                // Card width follows the available width, kept between 128 and 164 dp
                val itemWidth = (constraintsScope.maxWidth / 2.6f).coerceIn(128.dp, 164.dp)
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    content = CardRowItems(
                        text as List<*>,
                        itemWidth,
                        label as (Any?) -> Unit,
                        info as NavController,
                        state as MutableState<*>
                    )
                )
            }
            else -> {
                val data = scope as BootstrapData
                // The composition local is read on each recomposition, and flipping it swaps
                // between the two bodies below.
                val useHomeContent = ThemeLocals.LocalUseHomeContent.current
                val navState = state as NavState
                // Both bodies use the same listState from NavState, so the scroll position is held
                // in NavState rather than in this composable.
                if (useHomeContent) {
                    HomeContent(data, text as StoreRepository, label as DownloadController, info as NavController, navState.listState)
                } else {
                    // The test tag lets UI tests find the fallback list.
                    LazyColumn(
                        modifier = Modifier.testTag("home-list"),
                        state = navState.listState,
                        contentPadding = PaddingValues(bottom = 24.dp),
                        content = LazyItemsContent(8, data, info as NavController)
                    )
                }
            }
        }
    }
}
