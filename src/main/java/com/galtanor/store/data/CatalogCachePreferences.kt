/*
 * Stores in private shared preferences whether catalog caching is on and how many minutes it
 * lasts.
 */
package com.galtanor.store.data

import android.content.Context

import kotlin.ranges.coerceIn

class CatalogCachePreferences(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("galtanor_catalog_cache", Context.MODE_PRIVATE)
    var enabled: Boolean get() = prefs.getBoolean("enabled", true); set(value) { prefs.edit().putBoolean("enabled", value).apply() }
    /**
     * Clamped on both read and write, so a stored 0 reads back as 1 and 2000 as 1440.
     */
    var minutes: Int get() = prefs.getInt("minutes", 15).coerceIn(1, 1440); set(value) { prefs.edit().putInt("minutes", value.coerceIn(1, 1440)).apply() }
}
