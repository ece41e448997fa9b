/*
 * Bundles twenty-three values into one object of type (Any?) -> Any?. They include preferences,
 * download settings, an activity result launcher, the repository, navigation and several account
 * field states. Nothing is computed here: each call passes the stored values unchanged, in
 * constructor order, to accountAndSettingsLambda17, together with the argument as a LazyListScope,
 * and returns its result. The references are fixed at construction, so the state objects are the
 * same ones the creator holds.
 */
package com.galtanor.store.ui

import android.content.SharedPreferences
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.download.DownloadCoordinator
import com.galtanor.store.data.download.DownloadPreferences
import kotlinx.coroutines.CoroutineScope

private class AccountAndSettingsLambda17(
    private val label: String,
    private val onEvent: (Any?) -> Any?,
    private val preferences: SharedPreferences,
    private val keyState: MutableState<*>,
    private val valueState: MutableState<*>,
    private val onSelect: (Any?) -> Any?,
    private val downloadPreferences: DownloadPreferences,
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val scope: CoroutineScope,
    private val coordinator: DownloadCoordinator,
    private val statusState: MutableState<*>,
    private val progressState: MutableState<*>,
    private val selectedState: MutableState<*>,
    private val pendingState: MutableState<*>,
    private val controller: NavHostController,
    private val repository: StoreRepository,
    private val resultState: MutableState<*>,
    private val counterState: MutableIntState,
    private val flagState: MutableState<*>,
    private val nameState: MutableState<*>,
    private val emailState: MutableState<*>,
    private val phoneState: MutableState<*>,
    private val tokenState: MutableState<*>
) : (Any?) -> Any? {
    /**
     * The argument order must match the parameter list of accountAndSettingsLambda17 exactly.
     * Passing anything other than a LazyListScope throws ClassCastException at the cast.
     */
    override fun invoke(p1: Any?): Any {
        return accountAndSettingsLambda17(this.label, this.onEvent, this.preferences, this.keyState, this.valueState, this.onSelect, this.downloadPreferences, this.launcher, this.scope, this.coordinator, this.statusState, this.progressState, this.selectedState, this.pendingState, this.controller, this.repository, this.resultState, this.counterState, this.flagState, this.nameState, this.emailState, this.phoneState, this.tokenState, p1 as LazyListScope)
    }
}
