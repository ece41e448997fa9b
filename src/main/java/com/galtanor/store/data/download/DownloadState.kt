/*
 * Lifecycle states of a download, stored in DownloadTask.state.
 */
package com.galtanor.store.data.download

enum class DownloadState {
    RESOLVING,
    QUEUED,
    DOWNLOADING,
    PAUSED,
    COMPLETED,
    FAILED,
    EXTERNAL_REQUIRED,
    CANCELLED
}
