/*
 * Draws one entry of a lazy list: the card group at the given index, as a padded column where each
 * card takes the full width and opens through the navigator when clicked.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AppCardList.invoke(item: LazyItemScope, index : Int) {
    val cardsModel = cards[index]
    Column(modifier = Modifier.padding(padding.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
        ){
        // The click action is remembered with navigator and card as keys, so a new OpenCardAction
        // is made only when one of them changes.
        cardsModel.forEach { card ->
            AppCardView(
                card, modifier = Modifier.fillMaxWidth(),
                onClick = remember(navigator, card) { OpenCardAction(card, navigator) }
            )
        }
    }
}
