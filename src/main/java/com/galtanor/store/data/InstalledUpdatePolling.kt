/*
 * Re-fetches update results until no entry is pending on the source side, waiting 15 seconds
 * before each fetch.
 */
package com.galtanor.store.data

import com.galtanor.store.data.api.UpdateResult
import kotlinx.coroutines.delay

object InstalledUpdatePolling {
    private const val DELAY_MILLIS = 15_000L
    private const val MAX_POLLS = 8

    fun pending(result: UpdateResult) =
        result.sourceStatus in setOf("checking", "deferred", "not_checked")

    fun confirmedCurrent(result: UpdateResult) =
        result.sourceStatus == "checked" &&
            result.latestVersionCode != null &&
            result.installedVersionCode != null &&
            !result.updateAvailable

    /**
     * Makes at most 8 fetches, about two minutes of waiting, and returns the last results even if
     * some are still pending. An initial list with nothing pending, including an empty one,
     * returns at once.
     */
    suspend fun continueCheck(
        initial: List<UpdateResult>,
        fetch: suspend () -> List<UpdateResult>,
    ): List<UpdateResult> {
        var current = initial
        repeat(MAX_POLLS) {
            if (current.none(::pending)) return current
            delay(DELAY_MILLIS)
            current = fetch()
        }
        return current
    }
}
