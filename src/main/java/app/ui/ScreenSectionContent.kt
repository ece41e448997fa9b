/*
 * Renders one lazy-list item whose layout is picked by an integer kind, with an untyped payload
 * that each branch casts to the type it needs. Kinds 0 and 1 use the payload for navigation, and
 * kind 1 also draws the home heading and a search entry. Every other kind treats the payload as a
 * counter that a refresh control increments.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

/**
 * Callers must pair kind with payload: a NavController for kinds 0 and 1, and a MutableIntState
 * for anything else. The casts below throw ClassCastException on a mismatch.
 */
internal class ScreenSectionContent(
    val kind: Int,
    val payload: Any,
) {
    @Composable
    fun LazyItemScope.render() {
        when (kind) {
            0 -> {
                val navController = payload as NavController
                // The only argument is a lambda that navigates to the SERVERS route.
                C3.l_2.n({ navController.navigateSafely("SERVERS") })
            }
            1 -> {
                val navController = payload as NavController
                Column(Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 24.dp), Arrangement.spacedBy(16.dp), Alignment.Start) {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
                        Text("Khám phá hôm nay", style = MaterialTheme.typography.headlineMedium)
                        Text("Ứng dụng và trò chơi cho Android", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                    }
                    // The whole surface is the click target and routes to SEARCH, and the
                    // home-search tag lets UI tests find it.
                    Surface(
                        onClick = { navController.navigateSafely("SEARCH") },
                        modifier = Modifier.fillMaxWidth().testTag("home-search"),
                        shape = RoundedCornerShape(14.dp),
                        color = MaterialTheme.colorScheme.surfaceContainerHigh,
                        content = { Icon(Icons.Filled.Search, null, Modifier.size(18.dp)); Text("Tìm kiếm ứng dụng") },
                    )
                }
            }
            else -> {
                val counter = payload as MutableIntState
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // Each activation adds one to the shared counter, for example from 2 to 3, so
                    // anything reading that state recomposes. The detail-refresh tag identifies
                    // this control in tests.
                    L.x2_2.i({ counter.intValue++ }, Modifier.testTag("detail-refresh")) { Text("Làm mới") }
                }
            }
        }
    }
}
