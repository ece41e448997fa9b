/*
 * Draws the storage cleaner card as a lazy list item. It shows a heading, then storage usage once
 * a scan result exists. Below that it shows either a progress bar while busy or the size selected
 * for cleanup, and after that the reclaimed size and the skipped count when there is something to
 * report. It only reads the passed states, so it recomposes when scanResult, busy, cleaned or
 * skipped change. total is a byte count supplied by the caller.
 */
package com.galtanor.store.ui

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.JunkScan

@Composable
internal fun LazyItemScope.StorageCleanerItemContent(
    context: Context,
    total: Long,
    scanResult: MutableState<JunkScan?>,
    busy: MutableState<Boolean>,
    cleaned: MutableState<Long?>,
    skipped: MutableIntState,
) {
            AmethystPanel(Modifier.fillMaxWidth()) {
                Text(t("free_storage"), style = MaterialTheme.typography.headlineSmall)
                // The value is read once into a local so the null check smart-casts it; a
                // MutableState property can change between reads and cannot be smart-cast.
                val scan = scanResult.value
                if (scan != null) {
                    StorageUsage(scan.storage)
                }
                // While busy, the selected total is replaced by the progress bar, whose
                // cleaner-busy tag lets tests find it.
                if (busy.value) {
                    LinearProgressIndicator(
                        Modifier
                                        .fillMaxWidth()
                            .testTag("cleaner-busy")
                    )
                    Text(t("working"))
                } else {
                    // formatFileSize turns the byte count into a readable size with units, so a
                    // total of 1500000 shows as about 1.5 MB.
                    Text(
                        "${t("selected_cleanup")}: ${
                            Formatter.formatFileSize(
                                context,
                                total,
                            )
                        }",
                        style = MaterialTheme.typography.titleLarge,
                        color = MaterialTheme.colorScheme.secondary,
                    )
                    }
                // Null means no cleanup result yet; a finished cleanup that freed 0 bytes still
                // shows a result line.
                val done = cleaned.value
                if (done != null) {
                    Text("${t("space_reclaimed")}: ${
                            Formatter.formatFileSize(
                                context,
                                done,
                            )
                        }", Modifier.padding(top = 12.dp)
                        .testTag("cleaner-result"), style = MaterialTheme.typography.titleMedium)
                }
                // The line is hidden at zero; with 3 skipped files it shows the cleanup_skipped
                // text followed by ": 3".
                if (skipped.intValue > 0) Text(
                    "${t("cleanup_skipped")}: ${skipped.intValue}",
                    style = MaterialTheme.typography.bodySmall,
                )
            }
    }
