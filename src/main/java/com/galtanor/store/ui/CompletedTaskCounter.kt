/*
 * Turns a flow of download task lists into a flow of counts, emitting how many tasks are COMPLETED
 * for each list received.
 */
package com.galtanor.store.ui

import com.galtanor.store.data.download.DownloadState
import com.galtanor.store.data.download.DownloadTask

import kotlinx.coroutines.flow.FlowCollector

internal class CompletedTaskCounter<T>(private val collector: FlowCollector<Int>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as List<DownloadTask>).count { it.state == DownloadState.COMPLETED }.let { collector.emit(it) }
    }
}
