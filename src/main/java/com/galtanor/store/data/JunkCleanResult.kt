/*
 * Holds the totals returned from one junk-clean run.
 */
package com.galtanor.store.data

data class JunkCleanResult(
    val bytes: Long,
    val deleted: Int,
    val skipped: Int,
)
