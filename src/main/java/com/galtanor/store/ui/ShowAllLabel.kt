/*
 * Builds text from t("show_all") followed by the archive count in parentheses; seven archives give
 * " (7)".
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtanor.store.data.LocalArchive

/**
 * 展开与计数一行
 */
@Composable
internal fun RowScope.ShowAllLabel(archives: MutableState<List<LocalArchive>>) {
    // Reading archives.value makes the count update when the list changes.
    Text(
        t("show_all") + " (" + archives.value.size + ")",
    )
}
