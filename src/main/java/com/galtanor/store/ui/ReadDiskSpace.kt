package com.galtanor.store.ui

import android.content.Context
import android.os.StatFs

// Free and total bytes of the app's files directory, or null if they can't be read
internal fun readDiskSpace(context: Context): Pair<Long, Long>? {
    // Any exception from StatFs becomes null instead of reaching the caller.
    return runCatching {
        val stat = StatFs(context.filesDir.path)
        val avail = stat.availableBytes
        val total = stat.totalBytes
        avail to total
    }.getOrNull()
}
