/*
 * Draws one ranked app row in a lazy list by wrapping the app tile in a horizontally padded
 * surface. The surface's corners are rounded only at the ends of the list.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.galtanor.store.data.api.AppCard

internal class RankedAppItem(
    private val items: List<AppCard>,
    private val apps: List<AppCard>,
    private val nav: NavHostController
) {
    @Composable operator fun LazyItemScope.invoke(i: Int) {
        val card = items[i]
        // With three apps, index 0 rounds its top corners by 20dp, index 2 rounds its bottom
        // corners, and index 1 stays square; a single app gets both.
        val top = if (i == 0) 20.dp else 0.dp
        // The last row is measured against apps, while the card comes from items.
        val bottom = if (i == apps.lastIndex) 20.dp else 0.dp
        Surface(
            modifier = Modifier.padding(horizontal = 16.dp),
            shape = RoundedCornerShape(topStart = top, topEnd = top, bottomEnd = bottom, bottomStart = bottom),
            color = MaterialTheme.colorScheme.surface,
            content = { AmethystAppTileItem(card, i, nav) }
        )
    }
}
