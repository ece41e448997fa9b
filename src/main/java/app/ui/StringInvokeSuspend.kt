/*
 * Calling a String with a suspending action runs that action on it.
 */
package app.ui

private suspend fun String.invoke(action: suspend (String) -> Unit) = action(this)
