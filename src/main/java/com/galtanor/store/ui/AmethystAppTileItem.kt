/*
 * Renders one app as a full-width, padded tile in a ranked list, and navigates to that app's
 * detail route when it is tapped.
 */
package com.galtanor.store.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.galtanor.store.data.api.AppCard

@Composable
internal fun AmethystAppTileItem(app: AppCard, index: Int, nav: NavHostController) {
    // The rank is one-based, so index 0 shows as rank 1. The click lambda is remembered per nav
    // and app, which keeps the same instance across recompositions.
    AmethystAppTile(
        app = app,
        rank = index + 1,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 2.dp),
        onClick = remember(nav, app) { { nav.navigate("detail/${app.packageName}") } },
    )
}
