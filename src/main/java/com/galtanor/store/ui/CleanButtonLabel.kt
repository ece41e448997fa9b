/*
 * Builds the clean button's text by joining a translated label and the readable total size with a
 * middle dot.
 */
package com.galtanor.store.ui

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun CleanButtonLabel(
    scope: RowScope,
    context: Context,
    total: Long,
) {
    // formatFileSize turns the byte count into a localized size string.
    Text("${t("clean_junk_files")} · ${Formatter.formatFileSize(context, total)}")
}
