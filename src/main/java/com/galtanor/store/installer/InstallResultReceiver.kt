package com.galtanor.store.installer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import androidx.core.content.IntentCompat
import com.galtanor.store.data.download.DownloadState
import com.galtanor.store.data.download.GaltaNorDatabase
import com.galtanor.store.ui.mobileString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Receives `com.galtanor.store.INSTALL_RESULT` from a PackageInstaller session committed by
 * [ArtifactInstaller]: opens the system confirmation when asked, else stores the outcome on the task
 * (a failure as its error, a success clears it).
 */
class InstallResultReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            IntentCompat.getParcelableExtra(intent, Intent.EXTRA_INTENT, Intent::class.java)
                ?.let { context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            return
        }
        val taskId = intent.getStringExtra(EXTRA_TASK_ID) ?: return
        val error = if (status == PackageInstaller.STATUS_SUCCESS) null
        else intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE) ?: mobileString(context, "error")
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                GaltaNorDatabase.get(context).downloadDao().state(taskId, DownloadState.COMPLETED, error)
            } finally {
                pending.finish()
            }
        }
    }

    companion object {
        const val EXTRA_TASK_ID = "task_id"
    }
}
