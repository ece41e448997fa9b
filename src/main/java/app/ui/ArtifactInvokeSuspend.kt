/*
 * Calling an Artifact with a suspending action runs that action on it, returning its result.
 */
package app.ui

import com.galtanor.store.data.api.Artifact

private suspend fun Artifact.invoke(action: suspend (Artifact) -> Unit) = action(this)
