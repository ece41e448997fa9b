/*
 * Keeps download options in a private SharedPreferences file and answers questions built on them:
 * whether the active network uses Wi-Fi, whether a finished task should be installed
 * automatically, and whether an install id was already claimed. Setting afterDownload also stores
 * a timestamp, and shouldAutoInstall compares each task's createdAt against it. claimInstallation
 * records handled ids under a shared lock, so a second claim for the same id returns false. export
 * copies a finished file into the document tree saved in directory.
 */
package com.galtanor.store.data.download

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.DocumentsContract
import java.io.File

class DownloadPreferences(context: Context) {
    private val context = context.applicationContext
    private val prefs: SharedPreferences = context.getSharedPreferences("galtanor_download_options", Context.MODE_PRIVATE)

    var wifiOnly: Boolean
        get() = prefs.getBoolean("wifi_only", false)
        set(value) = prefs.edit().putBoolean("wifi_only", value).apply()

    var afterDownload: AfterDownload
        get() = runCatching { AfterDownload.valueOf(prefs.getString("after_download", AfterDownload.NEVER.name)!!) }
            .getOrDefault(AfterDownload.NEVER)
        set(value) = prefs.edit().putString("after_download", value.name)
            .putLong("auto_enabled_at", System.currentTimeMillis())
            .apply()

    var directory: String?
        get() = prefs.getString("directory", null)?.takeIf(::validDirectory)
        set(value) {
            // Throws IllegalArgumentException for anything other than null or a content tree URI.
            require(value == null || validDirectory(value))
            prefs.edit().putString("directory", value).apply()
        }

    fun wifiConnected(): Boolean {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val network = manager.activeNetwork ?: return false
        return manager.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }

    fun shouldAutoInstall(task: DownloadTask, foreground: Boolean): Boolean =
        task.state == DownloadState.COMPLETED &&
            task.type in setOf("APK", "XAPK", "APKS") &&
            task.createdAt >= prefs.getLong("auto_enabled_at", Long.MAX_VALUE) &&
            (afterDownload == AfterDownload.ALWAYS ||
                (afterDownload == AfterDownload.FOREGROUND && foreground))

    fun claimInstallation(id: String): Boolean = synchronized(INSTALL_LOCK) {
        val handled = prefs.getStringSet("auto_handled", emptySet()).orEmpty()
        if (id in handled) return@synchronized false
        // Keeps at most 500 ids, and commit writes synchronously while the lock is still held.
        prefs.edit().putStringSet("auto_handled", (handled + id).toList().takeLast(500).toSet()).commit()
    }

    fun export(file: File, type: String) {
        // Without a chosen directory there is nothing to export to
        val directory = directory ?: return
        val root = Uri.parse(directory) ?: return
        val parent = DocumentsContract.buildDocumentUriUsingTree(
            root,
            DocumentsContract.getTreeDocumentId(root)
        )
        val mime = if (type == "APK") "application/vnd.android.package-archive" else "application/zip"
        val document = requireNotNull(
            DocumentsContract.createDocument(context.contentResolver, parent, mime, file.name)
        )
        try {
            context.contentResolver.openOutputStream(document, "w").use { output ->
                requireNotNull(output)
                file.inputStream().use { input -> input.copyTo(output) }
            }
        } catch (error: Throwable) {
            // Removes the partial document, ignoring any error from the delete, then rethrows the
            // original failure.
            runCatching { DocumentsContract.deleteDocument(context.contentResolver, document) }
            throw error
        }
    }

    companion object {
        private val INSTALL_LOCK = Any()

        private fun validDirectory(value: String) = runCatching {
            val uri = Uri.parse(value)
            uri.scheme == "content" && DocumentsContract.isTreeUri(uri)
        }.getOrDefault(false)
    }
}
