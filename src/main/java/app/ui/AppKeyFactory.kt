/*
 * Builds a lazy-list item key by joining the fixed prefix and the card's package name, so the
 * index never affects the key.
 */
package app.ui

import com.galtanor.store.data.api.AppCard

class AppKeyFactory(private val prefix: String) : Function2<Int, AppCard, String> {
    override fun invoke(index: Int, app: AppCard): String {
        val packageName = app.packageName
        return "$prefix-$packageName"
    }
}
