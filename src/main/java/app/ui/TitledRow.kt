/*
 * Draws a titled panel: a scrolling column whose header row holds the title and a close button,
 * followed by the caller's content. Kind 0 draws only that body. Any other kind wraps a new kind 0
 * instance, with the same content, title and icon, in a rounded surface, so both kinds share one
 * layout.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// kind 0: panel body with title row, else: rounded surface wrapping that body
class TitledRow(
    private val content: ComposableLambda,
    private val title: String,
    private val icon: () -> Unit,
    private val kind: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> {
                // Modifier order matters: height is capped at 650 dp before IME padding and
                // scrolling, so the keyboard shrinks the viewport and the 20 dp padding scrolls
                // with the content.
                Column(
                    modifier = Modifier.fillMaxWidth().heightIn(max = 650.dp).imePadding()
                        .verticalScroll(rememberScrollState()).padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
                        // The icon callback is the button's click handler, not drawing code; the
                        // drawn glyph comes from PanelComposables.
                        IconButton(onClick = icon, content = PanelComposables.iconContent)
                    }
                    // Calls the caller's content with this column as its scope, so the items it
                    // emits follow the 12 dp spacing.
                    content.invoke(this, currentComposer, 6)
                }
            }
            else -> {
                Surface(
                    shape = RoundedCornerShape(22.dp),
                    color = MaterialTheme.colorScheme.surface,
                    shadowElevation = PanelElevation,
                    content = TitledRow(content, title, icon, 0)
                )
            }
        }
    }
}

/** Shared content of the titled panel: the close icon in its header. */
internal object PanelComposables {
    /**
     * Held in an object so every panel reuses one lambda instance.
     */
    val iconContent: @Composable () -> Unit = { CloseIcon() }
}

/** Shadow elevation of the rounded panel surface. */
internal val PanelElevation = 8.dp
