/*
 * Shows a button that opens the directory chooser through the given launcher, passing the stored
 * directory as its start location.
 */
package com.galtanor.store.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class DirectoryChooserButton(
    private val chooser: ManagedActivityResultLauncher<Uri?, Uri?>,
    private val directory: MutableState<String?>,
) {
    @Composable
    fun Content() {
        // A null from storeSettingsDirectory launches with a null Uri; otherwise the string is
        // parsed into one.
        TextButton(
    onClick = {
        chooser.launch(storeSettingsDirectory(directory)?.let(Uri::parse))
    },
    content = ComposableSingletons.AccountAndSettingsKt.downloadPathLabel
)
    }

}
