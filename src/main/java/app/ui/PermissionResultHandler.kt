/*
 * Handles a permission result by ignoring its payload, re-reading storage permission into state,
 * then calling onComplete so it sees the updated value.
 */
package app.ui

import androidx.compose.runtime.MutableState
import com.galtanor.store.data.ApkArchiveScanner

class PermissionResultHandler(
    val repository: ApkArchiveScanner,
    val onComplete: () -> Unit,
    val state: MutableState<Boolean>,
    val variant: Int,
) : (Any?) -> Unit {
    override fun invoke(ignored: Any?) {
        state.value = repository.hasStoragePermission()
        onComplete()
    }
}
