/*
 * Renders one of six small UI pieces chosen by caseIndex, reading the untyped data as the type
 * that case expects: a Column hosting a composable lambda, a delete warning naming a stored file,
 * a tinted forward-arrow icon, a text button wired to a callback, a rating, downloads and views
 * stats row for an AppDetail, or a list row for an AppCard. Callers must pair each index with
 * matching data, because a mismatch fails its cast during composition rather than up front.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galtanor.store.data.StoredFile
import com.galtanor.store.data.api.AppCard
import com.galtanor.store.data.api.AppDetail
import java.util.Arrays
import java.util.Locale

/**
 * caseIndex selects the branch in invoke, and data carries that branch's input; data is only cast
 * inside the chosen branch, so nothing checks it at construction.
 */
class AppDetailContent(
    private val caseIndex: Int,
    private val data: Any,
) {

    @androidx.compose.runtime.Composable
    operator fun invoke(composer: Composer, changed: Int) {
        // Indices 0 to 4 are matched explicitly; any other value, negative or above 4, falls
        // through to the AppCard row.
        when (caseIndex) {
            0 -> {
                // The lambda is invoked with this Column's scope as its receiver, so whatever it
                // emits is laid out top-aligned and start-aligned in this column.
                Column(
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    content = {
                        (data as ComposableLambda).invoke(this, composer, 6)
                    },
                )
            }
            // The localized warning and the file name are separated by a blank line, so for a file
            // named report.pdf the name appears as its own paragraph below the warning.
            1 -> Text(
                UiStrings.localize("delete_file_warning", composer) + "\n\n" + (data as StoredFile).name,
            )
            // The arrow has a fixed size of 20dp and takes the secondary color of whichever
            // ColorScheme the caller passed, which need not be the current MaterialTheme scheme.
            2 -> Icon(
                modifier = Modifier.size(20.dp),
                imageVector = arrowForwardIcon(),
                contentDescription = UiStrings.localize("search", composer),
                tint = (data as ColorScheme).secondary,
            )
            // Here data is the click callback itself.
            3 -> TextButton(data as () -> Unit) {}
            4 -> {
                val detail = data as AppDetail

                // All three children carry weight 1, so each takes a third of the row's width and
                // the weights absorb the free space SpaceEvenly would otherwise spread.
                Row(
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            content = {
                                Box(contentAlignment = Alignment.Center) {
                                    // Ring shows the rating on a 0..10 scale
                                    CircularProgressIndicator(
                                        progress = { (detail.getRating() / 10).toFloat() },
                                        modifier = Modifier.size(42.dp),
                                        strokeWidth = 3.dp,
                                        trackColor = MaterialTheme.colorScheme.surfaceVariant,
                                    )

                                    // A positive rating prints with one decimal in the device
                                    // locale: 7.5 gives "7.5", and the ring gets 7.5 / 10 = 0.75.
                                    // A rating of zero, a negative rating or NaN shows a dash.
                                    // Some locales use a comma as the decimal separator.
                                    val rating = if (detail.getRating() > 0.0) {
                                        // Arrays.copyOf on a one-element array only builds the
                                        // vararg list, with the rating as the sole format
                                        // argument.
                                        String.format(Locale.getDefault(), "%.1f", *Arrays.copyOf(arrayOf<Any>(detail.getRating()), 1))
                                    } else {
                                        "—"
                                    }

                                    // The number is drawn centered over the ring because both sit
                                    // in the same center-aligned Box.
                                    Text(rating, style = MaterialTheme.typography.labelLarge)
                                }
                                Text(
                                    "Điểm / 10",
                                    Modifier.padding(top = 5.dp),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.labelSmall,
                                )
                            },
                        )
                        TitleCard(
                            downloadIcon(),
                            detail.getDownloads(),
                            "Lượt tải",
                            Modifier.weight(1f),
                            composer,
                            384,
                        )
                        TitleCard(
                            visibilityIcon(),
                            detail.getViews(),
                            "Lượt xem",
                            Modifier.weight(1f),
                            composer,
                            384,
                        )
                    },
                )
            }
            else -> {
                // Any index outside 0..4 lands here, so data must be an AppCard.
                val card = data as AppCard

                // The row is at least 84dp tall. The 58dp icon and the 13dp spacer are fixed, and
                // the text column's weight gives it all remaining width, so a long name wraps to
                // at most two lines and the category is cut to one, both ending in an ellipsis.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 84.dp)
                        .padding(horizontal = 4.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        AppIcon(
                            iconPath = card.getIcon(),
                            appName = card.getName(),
                            size = 58,
                            composer = composer,
                            changed = 384,
                        )
                        Spacer(Modifier.width(13.dp))
                        Column(Modifier.weight(1f), content = {
                            Text(
                                card.getName(),
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.titleSmall,
                            )
                            Text(
                                card.getCategory(),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.bodySmall,
                            )

                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // Only a positive rating gets the star and the score; zero or less
                                // shows a fixed caption with no icon.
                                if (card.getRating() > 0.0) {
                                    Icon(
                                        starIcon(),
                                        null,
                                        Modifier.size(13.dp),
                                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                                    )
                                    // The leading space separates the score from the star, giving
                                    // for example " 8.0 / 10" for a rating of 8.
                                    Text(
                                        " " +
                                            (
                                                String.format(
                                                    Locale.getDefault(),
                                                    "%.1f",
                                                    *Arrays.copyOf(arrayOf<Any>(card.getRating()), 1),
                                                ) + " / 10"
                                                ),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                } else {
                                    Text(
                                        "Chưa có điểm",
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                            }
                        })
                    },
                )
            }
        }
    }
}
