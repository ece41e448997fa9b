/*
 * Renders a horizontal lazy row of at most three fixed-width cards, each showing an app's name
 * above its developer in the given text style.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.api.AppCard as StoreApp

/** Shows the first three apps of a section side by side. */
@Composable
private fun SectionRow(apps: List<StoreApp>, cardWidth: Dp, textStyle: TextStyle) {
    LazyRow {
        // take(3) caps the row at three cards, and an empty list shows none; keying by packageName
        // keeps each card tied to its app when the list changes.
        items(apps.take(3), key = { it.packageName }) { app ->
            Card(
                modifier = Modifier.width(cardWidth),
            ) {
                Column(Modifier.padding(10.dp)) {
                    Text(app.name)
                    // The developer is cut to one line with an ellipsis, so a long value doesn't
                    // wrap inside the fixed-width card.
                    Text(
                        app.developer,
                        style = textStyle,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}
