/*
 * Composable label for a download's pause/resume control, picking its text from the download's
 * current state.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtanor.store.data.download.DownloadState
import com.galtanor.store.data.download.DownloadTask

internal class PauseResumeLabel(private val download: DownloadTask) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Only PAUSED picks ota_resume; every other state picks ota_pause.
        Text(t(if (download.state == DownloadState.PAUSED) "ota_resume" else "ota_pause"))
    }
}
