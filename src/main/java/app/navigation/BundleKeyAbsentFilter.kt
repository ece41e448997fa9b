/*
 * Predicate that is true for a key only when the wrapped Bundle does not contain it.
 */
package app.navigation

import android.os.Bundle

class BundleKeyAbsentFilter(
    val bundle: Bundle,
    val mode: Int
) : kotlin.jvm.functions.Function1<String, Boolean> {
    override fun invoke(key: String): Boolean = when (mode) {
        0 -> bundle.containsKey(key).not()
        else -> bundle.containsKey(key).not()
    }
}
