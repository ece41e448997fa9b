/*
 * Lays out three full-width buttons for the cleaner list: clean, rescan and system storage. Busy
 * and error are flags owned by the caller: busy disables the first two buttons, and a failure to
 * open the settings screen sets error instead of throwing.
 */
package com.galtanor.store.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
internal fun CleanerButtons(
    scope: LazyItemScope,
    total: Long,
    scan: () -> Unit,
    context: Context,
    confirm: MutableState<Boolean>,
    busy: MutableState<Boolean>,
    error: MutableState<Boolean>,
) {
    // Clicking only sets confirm for the caller to act on, and the button is disabled while busy
    // or when the total is zero.
    Button(
        onClick = { confirm.value = true },
        modifier = Modifier.fillMaxWidth().testTag("clean-cache"),
        enabled = !busy.value && total > 0L,
    ) {
        CleanButtonLabel(this, context, total)
    }
    OutlinedButton(onClick = scan, modifier = Modifier.fillMaxWidth().testTag("cleaner-scan"), enabled = !busy.value) {
        Text(t("cleaner_scan"))
    }
    // This button has no enabled condition, so storage settings stay reachable while busy.
    OutlinedButton(
        onClick = { openStorageSettings(context, error) },
        modifier = Modifier.fillMaxWidth().testTag("cleaner-system-storage"),
    ) { Text(t("cleaner_system_storage")) }
}

// Tries the storage manager screen, then the generic storage settings; flags an error if neither opens.
private fun openStorageSettings(
    context: Context,
    error: MutableState<Boolean>,
) {
    runCatching {
        context.startActivity(
            Intent(
                if (Build.VERSION.SDK_INT >= 25) {
                    "android.os.storage.action.MANAGE_STORAGE"
                } else {
                    "android.settings.INTERNAL_STORAGE_SETTINGS"
                },
            ),
        )
    }.onFailure {
        runCatching { context.startActivity(Intent("android.settings.INTERNAL_STORAGE_SETTINGS")) }
            .onFailure { error.value = true }
    }
}
