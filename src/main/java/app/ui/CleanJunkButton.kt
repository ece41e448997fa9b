/*
 * Shows the localized clean-junk label followed by the freed size, formatted by Android's
 * Formatter.formatFileSize for the given context.
 */
package app.ui

import android.content.Context
import android.text.format.Formatter
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class CleanJunkButton(
    val context: Context,
    val freedBytes: Long,
) {
    @Composable
    fun renderCleanJunkButton(scope: Any?) {
        Text(localize("clean_junk_files") + " · " + Formatter.formatFileSize(context, freedBytes))
    }
}
