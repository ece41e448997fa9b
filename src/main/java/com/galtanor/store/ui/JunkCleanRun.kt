/*
 * Runs one clean of the stored scan with the chosen categories, saves the bytes freed and the
 * count skipped, then rescans and scrolls the list to the top. Busy is cleared on every exit,
 * including failure and cancellation.
 */
package com.galtanor.store.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.galtanor.store.data.JunkScan
import com.galtanor.store.data.LocalJunkCleaner
import java.util.concurrent.CancellationException

internal suspend fun runJunkClean(
    cleaner: LocalJunkCleaner,
    listState: LazyListState,
    scanResult: MutableState<JunkScan?>,
    cacheSelected: MutableState<Boolean>,
    temporarySelected: MutableState<Boolean>,
    selectedPackages: MutableState<Set<String>>,
    detailCacheSelected: MutableState<Boolean>,
    cleaned: MutableState<Long?>,
    skipped: MutableIntState,
    error: MutableState<Boolean>,
    busy: MutableState<Boolean>,
) {
    try {
        // requireNotNull throws when no scan is stored, and the generic catch turns that into the
        // error flag with nothing else updated.
        val result =
            cleaner.clean(
                requireNotNull(scanResult.value),
                cacheSelected.value,
                temporarySelected.value,
                selectedPackages.value,
                detailCacheSelected.value,
            )
        cleaned.value = result.bytes
        skipped.intValue = result.skipped
        selectedPackages.value = emptySet()
        scanResult.value = cleaner.scan()
        listState.animateScrollToItem(0)
    } catch (error: CancellationException) {
        throw error
    } catch (_: Exception) {
        error.value = true
    } finally {
        busy.value = false
    }
}
