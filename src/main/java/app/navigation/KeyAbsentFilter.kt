/*
 * Predicate that is true for a key only when the key is not among the arguments' names.
 * argumentNames() is called again on each check.
 */
package app.navigation

import nav.NavArguments

class KeyAbsentFilter(
    val arguments: NavArguments,
    val mode: Int
) : kotlin.jvm.functions.Function1<String, Boolean> {
    override fun invoke(key: String): Boolean = when (mode) {
        0 -> arguments.argumentNames().contains(key).not()
        else -> arguments.argumentNames().contains(key).not()
    }
}
