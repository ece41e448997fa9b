/*
 * Shows a collection's title as a lazy-list item. The text comes from mobileCollectionTitle
 * applied to the stored key and uses the theme's headlineMedium style.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class CollectionTitleItem(private val key: String) {
  @Composable
  operator fun invoke(item: LazyItemScope) {
              Text(
                mobileCollectionTitle(key),
                style = MaterialTheme.typography.headlineMedium
              )
  }
}
