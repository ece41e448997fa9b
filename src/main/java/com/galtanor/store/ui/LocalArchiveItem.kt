/*
 * Renders one row of a lazy list of local archives. The class holds the archive list and a set of
 * shared state holders; calling it with a list index looks up that archive and draws its row
 * content inside an AmethystPanel. Every row gets the same properties, busy, tasks, deleting and
 * pendingInstall holders and the same install callback, so those values are common to all rows.
 */
package com.galtanor.store.ui

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.galtanor.store.data.LocalArchive
import com.galtanor.store.data.download.DownloadTask

class LocalArchiveItem(
    private val items: List<LocalArchive>,
    private val context: Context,
    private val unknownSources: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val install: (LocalArchive) -> Unit,
    private val properties: MutableState<LocalArchive?>,
    private val busy: MutableState<Boolean>,
    private val tasks: State<List<DownloadTask>>,
    private val deleting: MutableState<LocalArchive?>,
    private val pendingInstall: MutableState<LocalArchive?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
                        // The index must lie within items; an index past the end throws
                        // IndexOutOfBoundsException.
                        val item = items[index]
                        // The remembered flag belongs to this row's composition, so expanding one
                        // row leaves the others unchanged, unlike the holders shared through the
                        // constructor.
                        val expanded = remember { mutableStateOf(false) }
                        AmethystPanel(Modifier.fillMaxWidth()) {
                            ArchiveRowContent(
                                item,
                                context,
                                unknownSources,
                                install,
                                expanded,
                                properties,
                                busy,
                                tasks,
                                deleting,
                                pendingInstall,
                            )
                        }
    }
}
