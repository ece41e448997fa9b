/*
 * Keeps download options in a private SharedPreferences file: the install policy, the export
 * directory, the time from which auto-install applies, and a bounded set of ids already
 * auto-handled. shouldAutoInstall weighs a task against these options. markAutoHandled lets each
 * id be handled once. copyToExportDirectory copies a file into the chosen document tree.
 */
package app.download

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import java.io.File
import util.IoUtils

class DownloadSettings(context: Context) {
    private val appContext = context.applicationContext
    private val preferences = context.getSharedPreferences("galtanor_download_options", Context.MODE_PRIVATE)

    /**
     * A missing key falls back to NEVER. An unknown stored name makes valueOf throw, and
     * runCatching turns that into NEVER too.
     */
    fun getAfterDownload(): InstallPolicy {
        return runCatching {
            InstallPolicy.valueOf(
                preferences.getString(KEY_AFTER_DOWNLOAD, InstallPolicy.NEVER.name)!!
            )
        }.getOrDefault(InstallPolicy.NEVER)
    }

    fun setDirectory(value: String?) {
        // A null value removes the directory and turns off exports.
        require(value == null || IoUtils.isValidDirectory(value))
        preferences.edit().putString(KEY_DIRECTORY, value).apply()
    }

    fun shouldAutoInstall(task: DownloadTask, foreground: Boolean): Boolean {
        // If auto_enabled_at was never set, the default Long.MAX_VALUE means no createdAt
        // qualifies. If it is 1000, a task created at 999 is skipped and one created at 1000
        // passes. ALWAYS installs in any case; FOREGROUND installs only when foreground is true.
        return task.state == DownloadState.COMPLETED &&
            task.type in setOf("APK", "XAPK", "APKS") &&
            task.createdAt >= preferences.getLong(KEY_AUTO_ENABLED_AT, Long.MAX_VALUE) &&
            (
                getAfterDownload() == InstallPolicy.ALWAYS ||
                    getAfterDownload() == InstallPolicy.FOREGROUND && foreground
                )
    }

    fun markAutoHandled(id: String): Boolean {
        // The lock makes read, check and write one step for all instances in this process. commit
        // writes at once and returns false if the write fails.
        synchronized(LOCK) {
            val handled = preferences.getStringSet(KEY_AUTO_HANDLED, emptySet()).orEmpty()
            // An id already recorded returns false, so the caller handles it only once.
            if (id in handled) return false
            // Only the last 500 handled ids are kept.
            return preferences.edit()
                .putStringSet(KEY_AUTO_HANDLED, (handled + id).toList().takeLast(500).toSet())
                .commit()
        }
    }

    fun copyToExportDirectory(source: File, type: String) {
        // With no valid directory stored, the copy is skipped without error.
        val directory = preferences.getString(KEY_DIRECTORY, null)?.takeIf { IoUtils.isValidDirectory(it) } ?: return
        val base = Uri.parse(directory) ?: return
        val parent = DocumentsContract.buildDocumentUriUsingTree(base, DocumentsContract.getTreeDocumentId(base))
        // APK gets the package-archive type; any other type, such as XAPK or APKS, is saved as
        // zip.
        val mime = if (type == "APK") "application/vnd.android.package-archive" else "application/zip"
        // If the document cannot be created, requireNotNull throws IllegalArgumentException before
        // any bytes are written.
        val output = requireNotNull(
            DocumentsContract.createDocument(appContext.contentResolver, parent, mime, source.name)
        )
        try {
            appContext.contentResolver.openOutputStream(output, "w").use { target ->
                requireNotNull(target)
                // use closes both streams even when the copy fails.
                source.inputStream().use { it.copyTo(target) }
            }
        } catch (error: Throwable) {
            // Remove the partially written export before rethrowing.
            runCatching { DocumentsContract.deleteDocument(appContext.contentResolver, output) }
            // The original error is rethrown; a failed delete is swallowed by runCatching.
            throw error
        }
    }

    private companion object {
        const val KEY_AFTER_DOWNLOAD = "after_download"
        const val KEY_AUTO_ENABLED_AT = "auto_enabled_at"
        const val KEY_AUTO_HANDLED = "auto_handled"
        const val KEY_DIRECTORY = "directory"
        /**
         * The lock lives in the companion, so all DownloadSettings instances share it.
         */
        val LOCK = Any()
    }
}
