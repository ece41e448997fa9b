/*
 * Renders one option row: a radio button and label for items[index], selected when that choice
 * equals value. The row click and the radio click each build a handler object from onSelect, the
 * choice and showState. Each handler is remembered per onSelect and choice, so recomposition
 * reuses it.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class OptionRowItemContent(
  private val items : List<String>,
  private val onSelect : (String) -> Unit,
  private val showState : MutableState<Boolean>,
  private val value : String,
  private val label : @Composable ((String) -> String),
) {
  @Composable
  operator fun invoke(lazyItemScope : LazyItemScope, index : Int) {
    // The index must lie within items, because an out-of-range index throws.
    val choice = items[index]
    // heightIn keeps the row at least 52dp tall, even when the label is a single short line.
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = remember(onSelect, choice) { OptionChoiceClick(onSelect, choice, showState) })
        .heightIn(min = 52.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      RadioButton(
        selected = value == choice,
        onClick = remember(onSelect, choice) { OptionChoiceSecondClick(onSelect, choice, showState) },
      )
      // weight(1f) gives the label all the width left after the radio button.
      Text(
        modifier = Modifier.weight(1f),
        text = label(choice),
      )
    }
  }
}
