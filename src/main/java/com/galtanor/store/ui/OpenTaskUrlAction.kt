package com.galtanor.store.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.galtanor.store.data.download.DownloadTask

// Opens the task's source URL in an external viewer.
internal fun OpenTaskUrlAction(context: Context, task: DownloadTask): () -> Unit = {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(task.url)))
}
