/*
 * Renders one text line: the passed string function's result for a fixed argument.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun CleanTextLabel(
    scope: RowScope,
    t: (String) -> String,
) {
    Text(t("clean_junk_files"))
}
