/*
 * Renders a text value in one of several looks chosen by an integer variant. Most variants are a
 * plain or typography-styled Text. Variant 4 localizes the literal "all", variant 5 builds a logo
 * header with an image beside a fixed label and the text, and variant 6 turns a file format into a
 * lowercase extension badge. Any variant not listed falls back to a single-line Text.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.util.Locale

@Composable
fun LogoTextComposable(variant: Int, text: String) {
  when (variant) {
    0 -> Text(text, overflow = TextOverflow.Ellipsis, maxLines = 2)
    1 -> Text(text, style = MaterialTheme.typography.titleSmall)
    2 -> Text(text)
    3 -> Text(text)

    4 -> {
      val userInput = text
      // Only the exact lowercase "all" goes through localize; any other value is shown as given.
      if (userInput == "all") {
        Text(localize("all"))
      } else {
        Text(userInput)
      }
    }

    5 -> {
      val columnDef = Arrangement.spacedBy(10.dp)
      val rowAlignment = Alignment.CenterVertically
      Row(
        horizontalArrangement = columnDef,
        verticalAlignment = rowAlignment
      ) {
        // The logo is a fixed 60 dp square, spaced 10 dp from the label column.
        Image(appLogoPainter(), "Logo Nimbus", Modifier.size(60.dp))
        val arrangement = Arrangement.Top
        val aligner = Alignment.CenterHorizontally
        Column(
          verticalArrangement = arrangement,
          horizontalAlignment = aligner
        ) {
          Text(
            "NIMBUS",
            color = MaterialTheme.colorScheme.secondary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelMedium
          )
          // The caller's text sits under the bold label, cut to one line with an ellipsis.
          Text(
            text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleLarge
          )
        }
      }
    }

    6 -> {
      val format = text
      val upperCase = Locale.ROOT
      // Locale.ROOT keeps the case mapping the same on every device locale.
      val upperFormatted = format.uppercase(upperCase)
      val targetFormat = "APKS"
      // The comparison uses the uppercased value, so "apks" and "Apks" both show as ".xapk", while
      // "apk" becomes ".apk".
      val displayExt = if (upperFormatted == targetFormat) "XAPK" else upperFormatted
      val trailing = Locale.ROOT
      val withDot = "." + displayExt.lowercase(trailing)
      val badgeColor = Color(0xFFFFD966)
      Text(
        withDot,
        modifier = Modifier.widthIn(min = 48.dp).padding(10.dp),
        color = badgeColor,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.labelMedium
      )
    }

    7 -> Text(text)

    else -> Text(text, maxLines = 1)
  }
}
