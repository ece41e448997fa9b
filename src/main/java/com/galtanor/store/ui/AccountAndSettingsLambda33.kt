/*
 * Holds eight values: dialog, error and loading states, an action callback, navigation, a ready
 * state, a scope and the repository. When invoked with a LazyListScope, it passes them along with
 * that scope to accountAndSettingsLambda33.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.galtanor.store.data.StoreRepository
import kotlinx.coroutines.CoroutineScope

private class AccountAndSettingsLambda33(
    private val dialogState: MutableState<*>,
    private val errorState: MutableState<*>,
    private val onAction: (Any?) -> Any?,
    private val navController: NavHostController,
    private val readyState: State<*>,
    private val scope: CoroutineScope,
    private val repository: StoreRepository,
    private val loadingState: MutableState<*>
) : (Any?) -> Any? {
    /**
     * A non-LazyListScope argument fails the cast with ClassCastException.
     */
    override fun invoke(p1: Any?): Any {
        return accountAndSettingsLambda33(this.dialogState, this.errorState, this.onAction, this.navController, this.readyState, this.scope, this.repository, this.loadingState, p1 as LazyListScope)
    }
}
