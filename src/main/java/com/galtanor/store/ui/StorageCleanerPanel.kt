/*
 * Places a full-width AmethystPanel and fills it with StorageCleanerPackagesPanel, built from the
 * context and the shared scan, visibility and busy state.
 */
package com.galtanor.store.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.galtanor.store.data.JunkScan

@Composable
internal fun StorageCleanerPanel(
    scope: LazyItemScope,
    context: Context,
    scanResult: MutableState<JunkScan?>,
    showPackages: MutableState<Boolean>,
    busy: MutableState<Boolean>,
) {
    AmethystPanel(modifier = Modifier.fillMaxWidth()) {
        // with makes the built value the receiver, so invoke runs in its scope inside the panel
        // content.
        with(StorageCleanerPackagesPanel(context, scanResult, showPackages, busy)) { invoke() }
    }
}
