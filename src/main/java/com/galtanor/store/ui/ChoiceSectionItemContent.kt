/*
 * Renders one row of a single-choice list inside a lazy list. The row for items[index] shows a
 * radio button and a label. The whole row and the radio button each get their own click handler,
 * built from onSelect, the item and the shared choosing state. The radio button shows as checked
 * only when selected equals the item, so a null selected leaves every row unchecked.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class ChoiceSectionItemContent(
  private val items: List<String>,
  private val onSelect: (String) -> Unit,
  private val choosing: MutableState<Boolean>,
  private val selected: String?,
) : @Composable LazyItemScope.(Int) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope, index: Int) {
              // This throws if index is outside items, so the lazy list's item count must match
              // items.size.
              val item = items[index]
              // Keyed on onSelect and item, so a recomposition reuses the same handler while both
              // stay equal.
              val onClick = remember(onSelect, item) {
                ChoiceSectionOnClick(
                  onSelect,
                  item,
                  choosing,
                )
              }
              Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                  .fillMaxWidth()
                  .clickable(onClick = onClick)
                  .heightIn(min = 52.dp)
              ) {
                RadioButton(
                  selected = selected == item,
                  onClick = remember(onSelect, item) {
                    ChoiceSectionRadioClick(
                      onSelect,
                      item,
                      choosing,
                    )
                  }
                )
                // weight(1f) is resolved in the Row's scope and gives the label the width left
                // over after the radio button.
                Text(
                  choiceLabel(item),
                  modifier = Modifier.weight(1f),
                  style = MaterialTheme.typography.bodyMedium
                )
              }
  }
}
