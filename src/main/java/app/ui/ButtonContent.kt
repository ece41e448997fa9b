/*
 * Small composable pieces for buttons and their labels: each label reads a Compose state value
 * during composition, so it redraws when that value changes. The check-updates button writes to a
 * shared flag and takes its label from CheckUpdatesLabel.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

@androidx.compose.runtime.Composable
public inline fun RowScope.SendButtonLabel(isWorkingState: State<Boolean>) {
    // Shows the localized "working" text while the flag is true and "send" otherwise.
    Text(UiStrings.localize(if (isWorkingState.value) "working" else "send"))
}

@androidx.compose.runtime.Composable
public inline fun ColumnScope.ButtonContent(isCheckingState: MutableState<Boolean>) {
    // A click only sets the flag to true; nothing here sets it back to false.
    Button(
        onClick = { isCheckingState.value = true },
        modifier = Modifier.fillMaxWidth().padding(12.dp).testTag("check-updates"),
        content = CheckUpdatesLabel
    )
}

@androidx.compose.runtime.Composable
public inline fun RowScope.ShowAllLabel(itemsState: State<List<*>>) {
    // The count comes from the list size, so three items give the localized "show_all" text
    // followed by "(3)".
    Text("${UiStrings.localize("show_all")} (${itemsState.value.size})")
}

@androidx.compose.runtime.Composable
public inline fun RowScope.ReadMoreLabel(expandedState: State<Boolean>) {
    // These labels are fixed strings and do not go through UiStrings.localize.
    Text(if (expandedState.value) "Thu gọn" else "Đọc thêm")
}

@androidx.compose.runtime.Composable
public inline fun RowScope.FilesToggleLabel(expandedState: State<Boolean>) {
    Text(if (expandedState.value) "Thu gọn tệp" else "Xem tệp và tải phiên bản này")
}

/** Label of the check-updates button in [ButtonContent]. */
val CheckUpdatesLabel: @androidx.compose.runtime.Composable RowScope.() -> Unit = { Text(localize("check_updates")) }
