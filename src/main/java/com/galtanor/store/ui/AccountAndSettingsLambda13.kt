/*
 * Packs a fixed set of values (state holders, the coroutine scope, update data, navigation and the
 * download coordinator) into one object of type (Any?) -> Any?. When called with a LazyListScope,
 * it passes all sixteen stored values and that scope to accountAndSettingsLambda13, in constructor
 * order, and returns the result.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.galtanor.store.data.InstalledUpdates
import com.galtanor.store.data.download.DownloadCoordinator
import kotlinx.coroutines.CoroutineScope

private class AccountAndSettingsLambda13(
    private val list: List<*>,
    private val index: Int,
    private val scope: CoroutineScope,
    private val updates: InstalledUpdates,
    private val navController: NavHostController,
    private val updatesState: State<*>,
    private val countState: MutableIntState,
    private val checkingState: State<*>,
    private val busyState: State<*>,
    private val progressState: State<*>,
    private val messageState: MutableState<*>,
    private val coordinator: DownloadCoordinator,
    private val onAction: (Any?) -> Any?,
    private val dialogState: MutableState<*>,
    private val tickState: MutableIntState,
    private val readyState: State<*>
) : (Any?) -> Any? {
    /**
     * The argument must be a LazyListScope. Any other value makes the cast throw
     * ClassCastException before anything runs.
     */
    override fun invoke(p1: Any?): Any {
        return accountAndSettingsLambda13(this.list, this.index, this.scope, this.updates, this.navController, this.updatesState, this.countState, this.checkingState, this.busyState, this.progressState, this.messageState, this.coordinator, this.onAction, this.dialogState, this.tickState, this.readyState, p1 as LazyListScope)
    }
}
