/*
 * Click handler that navigates to the detail route built from the installed app's package name.
 */
package com.galtanor.store.ui

import androidx.navigation.NavHostController

import com.galtanor.store.data.api.InstalledApp

internal class NavigateToAppDetail(
    private val nav: NavHostController,
    private val app: InstalledApp,
) : (() -> Unit) {
    override fun invoke() {
        nav.navigate("detail/${app.packageName}")
    }
}
