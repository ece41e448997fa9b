/*
 * Adapts a plain suspend block into a coroutine-scope lambda, ignoring the scope.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope

class BlockCoroutine(
    val block: suspend () -> Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = block()
}
