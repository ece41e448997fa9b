/*
 * Builds the dispose handle for a Compose effect by calling warmIcons on at most the first eight
 * cards and wrapping the result in ReleaseOnDispose.
 */
package app.ui

import android.content.Context
import com.galtanor.store.data.CatalogImages.warmIcons as prefetchImages
import com.galtanor.store.data.api.AppCard

class DisposableEffectFactory(
    val context: Context,
    val items: List<AppCard>,
    val variant: Int,
) : (Any?) -> Any? {
    override fun invoke(ignored: Any?): Any? = when (variant) {
        0 -> ReleaseOnDispose(0, prefetchImages(context, items.take(8)))
        else -> ReleaseOnDispose(1, prefetchImages(context, items.take(8).toMutableList()))
    }
}
