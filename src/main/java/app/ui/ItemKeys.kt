package app.ui

import com.galtanor.store.data.api.AppCard

/** Content type of lazy list items, selected by [kind]. */
class ItemKeys(
    private val kind: Int,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * Kind 3 casts the item to AppCard, so a non-AppCard at that index throws ClassCastException;
     * other kinds read the item only for bounds checking and return null.
     */
    override fun invoke(index: Int): Any? = when (kind) {
        3 -> {
            items[index] as AppCard
            "ranked-app"
        }
        else -> {
            items[index]
            null
        }
    }
}
