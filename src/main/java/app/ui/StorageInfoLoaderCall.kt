package app.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * [StorageInfoLoader]'s body run in the caller's coroutine, in the one-argument form that
 * [loadStatus] calls: (available, total) bytes, or null when the lookup fails.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun StorageInfoLoader(context: Context): Any? = coroutineScope {
    (StorageInfoLoader(context, null) as suspend CoroutineScope.() -> Any?).invoke(this)
}
