/*
 * A no-argument click handler that navigates to "detail/" plus the captured card's packageName.
 */
package com.galtanor.store.ui

import androidx.navigation.NavHostController
import com.galtanor.store.data.api.AppCard

private class CollectionNavigateToDetail(private val nav: NavHostController, private val app: AppCard) : Function0<Unit> {
  override fun invoke() {
                    nav.navigate("detail/${app.packageName}")
  }
}
