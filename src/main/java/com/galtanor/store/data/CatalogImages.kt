/*
 * Builds Coil requests for catalog icons and screenshots, sized by screen density, and starts
 * prefetching the first icons.
 */
package com.galtanor.store.data

import android.content.Context

import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest

import com.galtanor.store.data.api.AppCard

object CatalogImages {
    /**
     * At density 2.0 the icon decodes at 192 px, and sizes never drop below 1. The memory key is
     * prefixed while the disk key is the bare url.
     */
    fun iconRequest(context: Context, url: String): ImageRequest = ImageRequest.Builder(context).data(url).size((96 * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)).memoryCacheKey("catalog-icon:$url").diskCacheKey(url).crossfade(false).build()

    fun screenshotRequest(context: Context, url: String?): ImageRequest = ImageRequest.Builder(context).data(url).size((170 * context.resources.displayMetrics.density).toInt(), (302 * context.resources.displayMetrics.density).toInt()).diskCacheKey(url).crossfade(false).build()

    /**
     * Blank and duplicate urls are dropped before taking eight. Disposing the returned handles
     * cancels the requests.
     */
    fun warmIcons(context: Context, apps: List<AppCard>): List<Disposable> = apps.map { it.icon }.filter { it.isNotBlank() }.distinct().take(8).map { Coil.imageLoader(context).enqueue(iconRequest(context, it)) }
}
