/*
 * Polls update results until no entry has a pending source status, waiting 15 seconds before each
 * of at most eight refreshes.
 */
package com.galtanor.store.data

import com.galtanor.store.data.api.UpdateResult
import kotlinx.coroutines.delay

internal object UpdateWaiter {
    suspend fun awaitSettled(
        firstStatus: List<UpdateResult>,
        refresh: suspend () -> List<UpdateResult>,
    ): List<UpdateResult> {
        var last = firstStatus
        repeat(MAX_POLLS) {
            // An empty list counts as settled. After eight refreshes, about two minutes, the last
            // results are returned even if still pending.
            if (last.isEmpty() || last.none { it.sourceStatus in pendingStates }) return last
            delay(POLL_DELAY_MS)
            last = refresh()
        }
        return last
    }

    private const val MAX_POLLS = 8
    private const val POLL_DELAY_MS = 15_000L
    private val pendingStates = setOf("checking", "deferred", "not_checked")
}
