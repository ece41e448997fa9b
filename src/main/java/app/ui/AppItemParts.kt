package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.actions.NavController
import com.galtanor.store.data.api.AppCard
import com.galtanor.store.ui.AmethystAppTileItem

/** The pieces that [AppCardItems] and [ScreenshotItems] lay out. */
@Composable
internal fun AppCardRow(index: Int, card: AppCard, navController: NavController) = AmethystAppTileItem(card, index, navController)

/** The app's icon at [size] dp; [name] is what the card shows beside it. */
@Composable
internal fun AppIcon(url: String, name: String, size: Int) = com.galtanor.store.ui.AppIcon(url, size)

/** The detail line of a file to prepare: its version label, as the twin's AcquisitionRow shows it. */
internal fun formatDetail(detail: String): String = com.galtanor.store.ui.versionLabel(detail)

/** Rows of app cards, each row a group of [cards] stacked with [padding] dp around it. */
class AppCardList(val cards: List<List<AppCard>>, val padding: Int, val navigator: NavController)

/**
 * The card's look and click handling both come from the shared AppTile; this only passes modifier
 * and onClick through.
 */
@Composable
internal fun AppCardView(card: AppCard, modifier: Modifier, onClick: () -> Unit) = com.galtanor.store.ui.AppTile(card, modifier, onClick)

/** Opens the detail screen of [card]. */
internal fun OpenCardAction(card: AppCard, navigator: NavController): () -> Unit = com.galtanor.store.ui.CatalogCardAction(navigator, card)
