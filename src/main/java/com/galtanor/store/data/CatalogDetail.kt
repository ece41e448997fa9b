/*
 * Pairs an app's detail record with its list of versions.
 */
package com.galtanor.store.data

import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.data.api.AppVersion

data class CatalogDetail(
    val app: AppDetail,
    val versions: List<AppVersion>
)
