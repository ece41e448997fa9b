/*
 * Wraps one app detail so an item in a lazy list can draw AppMetricStrip for it.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class AppMetricStripItem(
    private val app: com.galtanor.store.data.api.AppDetail,
) {
    @Composable
    fun LazyItemScope.Item() {
        AppMetricStrip(app)
    }
}
