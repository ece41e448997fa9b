package com.galtanor.store.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Lazy-list header that shows the collection's title resolved from its key.
 */
private class CollectionTitleItem(private val key: String) : @Composable LazyItemScope.() -> Unit {
  @Composable
  override fun invoke(item: LazyItemScope) {
              Text(
                mobileCollectionTitle(key),
                style = MaterialTheme.typography.headlineMedium
              )
  }
}
