/*
 * Builds the item-content lambda for a lazy list of archives: for each index it looks up the
 * archive and shows a checkbox next to its title, subtitle with formatted size, and file name. The
 * checkbox reads and replaces the shared selected set, which is keyed by each item's sourceRaw,
 * and it is disabled while busy is true.
 */
package app.ui

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.galtanor.store.data.LocalArchive
import java.io.File

/** Row content for one cleaner list entry: a selection checkbox and the entry's details. */
fun CleanerItemRow(
    items: List<LocalArchive>,
    selected: MutableState<Set<String>>,
    busy: MutableState<Boolean>,
    context: Context,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Selection is keyed by sourceRaw, so entries that share a sourceRaw check and uncheck
        // together.
        val checked = selected.value.contains(item.sourceRaw)
        Checkbox(
            checked = checked,
            onCheckedChange = { isChecked ->
                selected.value = if (isChecked) selected.value + item.sourceRaw else selected.value - item.sourceRaw
            },
            modifier = Modifier.testTag("cleaner-select-" + item.sourceRaw.hashCode()),
            enabled = !busy.value,
        )
        Column(modifier = Modifier.weight(1f)) {
            Text(item.title, style = MaterialTheme.typography.titleSmall)
            val sizeText = Formatter.formatFileSize(context, item.sizeBytes)
            Text(
                listOfNotNull(item.subtitle, sizeText).joinToString(" \u00b7 "),
                style = MaterialTheme.typography.bodySmall,
            )
            Text(
                File(item.sourceRaw).name,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
