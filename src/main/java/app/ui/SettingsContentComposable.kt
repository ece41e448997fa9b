/*
 * Draws one of four composable blocks chosen by variant, and reads its four untyped slots by
 * casting them to whatever that branch needs. Variant 0 is a Wi-Fi-only switch, 1 is the
 * cache-duration save button, 2 is an icon card with three text lines, and any other value is the
 * catalog search row. If a slot holds the wrong type for the variant, the matching cast throws
 * ClassCastException during composition. The secondary constructor builds only the variant 1
 * layout.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.download.DownloadController
import com.galtanor.store.data.download.DownloadPreferences as DownloadSettings
import com.galtanor.store.data.StoreRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Settings and catalog content blocks; variant selects which one is drawn.
@Suppress("UNCHECKED_CAST")
class SettingsContentComposable(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val variant: Int
) {
    /**
     * Places repository in first, savedMinutes in second, showDialog in third and cacheDuration in
     * fourth, matching the casts in branch 1.
     */
    constructor(
        repository: StoreRepository,
        cacheDuration: MutableState<String>,
        savedMinutes: MutableIntState,
        showDialog: MutableState<Boolean>
    ) : this(repository, savedMinutes, showDialog, cacheDuration, 1)

    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                val wifiOnly = fourth as MutableState<Boolean>
                val settings = first as DownloadSettings
                val scope = second as CoroutineScope
                val controller = third as DownloadController
                // The local state flips right away, so the switch redraws without waiting for the
                // coroutine that persists the choice.
                Switch(
                    checked = wifiOnly.value,
                    onCheckedChange = { checked ->
                        wifiOnly.value = checked
                        scope.launch {
                            settings.wifiOnly = checked
                            // This call runs after the preference write inside the same coroutine,
                            // so it runs only once the new value has been stored.
                            controller.applyNetworkPreference()
                        }
                    },
                    modifier = Modifier.testTag("wifi-only")
                )
            }
            1 -> {
                // The range is inclusive, so both 1 and 1440 are accepted.
                val validRange = 1..1440
                val cacheDuration = fourth as MutableState<String>
                // toIntOrNull yields null for empty, non-numeric or Int-overflowing text. For
                // example, "90" passes, while "0", "2000" and "abc" all leave the button disabled.
                val minutes = cacheDuration.value.toIntOrNull()
                val isValid = minutes != null && minutes in validRange
                val repository = first as StoreRepository
                val savedMinutes = second as MutableIntState
                val showDialog = third as MutableState<Boolean>
                // The click handler re-parses the current text with toInt. It stores the value in
                // the repository first, then mirrors it into savedMinutes, and closes the dialog
                // last.
                TextButton(
                    onClick = {
                        val value = cacheDuration.value.toInt()
                        repository.setCacheDurationMinutes(value)
                        savedMinutes.intValue = value
                        showDialog.value = false
                    },
                    modifier = Modifier.testTag("cache-duration-save"),
                    enabled = isValid
                ) {
                    Text("Lưu")
                }
            }
            2 -> {
                Column(
                    modifier = Modifier.padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The icon vector comes from first, and the three texts below come from second
                    // (title), third (label) and fourth (body).
                    Icon(
                        imageVector = first as ImageVector,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = MaterialTheme.colorScheme.secondary
                    )
                    Text(second as String, style = MaterialTheme.typography.titleLarge)
                    Text(third as String, style = MaterialTheme.typography.labelMedium)
                    Text(
                        fourth as String,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            else -> {
                // In the search branch, first is the color scheme, second is the search action,
                // third is the current query and fourth is the change callback.
                val colors = first as ColorScheme
                val onSearch = second as () -> Unit
                val query = third as String
                val onQueryChange = fourth as (String) -> Unit
                Row(
                    modifier = Modifier.fillMaxWidth().heightIn(min = 40.dp).padding(start = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = colors.primary
                    )
                    // The field is controlled: it shows only the query passed in, and each edit
                    // goes to onQueryChange. It therefore changes on screen only after the caller
                    // feeds the new text back.
                    BasicTextField(
                        value = query,
                        onValueChange = onQueryChange,
                        modifier = Modifier.weight(1f).padding(horizontal = 10.dp).testTag("catalog-search"),
                        textStyle = MaterialTheme.typography.bodyMedium.copy(color = colors.onSurface),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = { onSearch() }),
                        singleLine = true,
                        cursorBrush = SolidColor(colors.primary),
                        decorationBox = { innerTextField ->
                            Box(contentAlignment = Alignment.CenterStart) {
                                // The placeholder appears only while the query is empty. Because
                                // it is drawn before innerTextField in the same Box, the cursor
                                // and text sit on top of it.
                                if (query.isEmpty()) {
                                    Text("Tìm kiếm", color = colors.onSurfaceVariant)
                                }
                                innerTextField()
                            }
                        }
                    )
                    // The arrow button calls the same onSearch as the keyboard's Search action, so
                    // both paths trigger an identical search.
                    IconButton(onClick = onSearch, modifier = Modifier.size(40.dp)) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                            contentDescription = null,
                            tint = colors.primary
                        )
                    }
                }
            }
        }
    }
}
