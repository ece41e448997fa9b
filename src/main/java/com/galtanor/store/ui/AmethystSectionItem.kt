/*
 * Renders one titled home-screen section: a header whose tap opens the collection route for the
 * key, a notice when the section has no apps, and a horizontal card row for the curated key only.
 * Callers own the apps list, the install callback and the installing state. All three pass
 * straight through to each row item, which shares the same installing set.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.galtanor.store.data.api.AppCard

@Composable
internal fun AmethystSectionItem(
    key: String,
    nav: NavHostController,
    apps: List<AppCard>,
    install: (AppCard) -> Unit,
    installing: MutableState<Set<String>>,
) {
    Column(Modifier.padding(top = 20.dp, bottom = 10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        val title = mobileCollectionTitle(key)
        // Opens "collection/<key>", so the key must be usable as a route segment. Remembering it
        // per nav and key gives the header the same lambda on every recomposition.
        val open = remember(nav, key) { { nav.navigate("collection/$key") } }
        AmethystSectionHeader(title, key, open)

        // This check is separate from the curated check below. A curated section with no apps
        // shows this text and then an empty row.
        if (apps.isEmpty()) {
            Text(
                t("no_activity_24h"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(horizontal = 16.dp),
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        // Only this key gets a card row. Any other key renders just the header and, when apps is
        // empty, the notice.
        val curatedRow = key == "curated-for-you"
        if (curatedRow) {
            // For example, a 400 dp width gives about 153.8 dp per card. A 300 dp width gives
            // about 115 dp, which is raised to 128 dp.
            BoxWithConstraints(Modifier.fillMaxWidth()) {
                // Card width scales with the available width, kept between 128 and 164 dp
                val cardW = (maxWidth / 2.6f).coerceIn(128.dp, 164.dp)
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Items are keyed by packageName, which Compose requires to be unique within
                    // the row. Two cards with the same packageName in apps would fail at runtime.
                    items(apps.size, key = { apps[it].packageName }) { i ->
                        AmethystAppRowItem(
                            apps = apps,
                            index = i,
                            nav = nav,
                            install = install,
                            installing = installing,
                            cardWidth = cardW,
                        )
                    }
                }
            }
        }
    }
}
