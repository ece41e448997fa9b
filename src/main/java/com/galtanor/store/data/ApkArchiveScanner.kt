/*
 * Reads app details from downloaded archive files and lists the folders that may hold them. A
 * plain APK is parsed directly by the package manager. Any other file is opened as a zip: a
 * size-capped manifest.json is read, and if that leaves the name, package or version unknown, the
 * first non-config APK entry is copied to the cache directory and parsed. buildFileInfo swallows
 * every failure and falls back to the file name. Scanning, registering and deleting are handed to
 * other classes that receive this scanner.
 */
package com.galtanor.store.data

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ApkArchiveScanner(val appContext: Context) {

    /**
     * Pointing sourceDir and publicSourceDir at the archive lets the later label lookup read
     * resources from this uninstalled file; any parse error gives null.
     */
    fun readPackageInfo(file: File): PackageInfo? = runCatching {
        appContext.packageManager.getPackageArchiveInfo(file.path, 0)?.apply {
            applicationInfo?.sourceDir = file.path
            applicationInfo?.publicSourceDir = file.path
        }
    }.getOrNull()

    fun getAppLabel(info: PackageInfo?): String? {
        val applicationInfo = info?.applicationInfo ?: return null
        return runCatching {
            appContext.packageManager.getApplicationLabel(applicationInfo).toString()
        }.getOrNull()
    }

    /**
     * From API 28 the long version code is used; older releases only have the int field.
     */
    private fun versionCodeOf(info: PackageInfo): String =
        if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toString()
        else @Suppress("DEPRECATION") info.versionCode.toString()

    /**
     * Every failure inside runCatching is discarded, so fields read before the error are kept and
     * the rest stay null.
     */
    fun buildFileInfo(file: File): LocalArchive {
        var appName: String? = null
        var packageName: String? = null
        var version: String? = null
        var version_code: String? = null

        runCatching {
            // The extension match ignores case, so "APP.APK" takes this branch and every other
            // extension is treated as a zip.
            if (file.extension.equals("apk", ignoreCase = true)) {
                val info = readPackageInfo(file)
                appName = getAppLabel(info)
                packageName = info?.packageName
                version = info?.versionName
                version_code = info?.let { versionCodeOf(it) }
            } else {
                // An archive with more than 512 entries fails the require, leaving all fields
                // null.
                ZipFile(file).use { zip ->
                    require(zip.size() <= 512)
                    // Only a declared size from 1 byte to 1 MiB is read, so an entry whose size is
                    // unknown (-1) is skipped.
                    zip.getEntry("manifest.json")?.takeIf { it.size in 1..1_048_576L }?.let { entry ->
                        val json = zip.getInputStream(entry).use { input ->
                            val output = ByteArrayOutputStream()
                            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                // The cap is checked again while streaming, because the bytes read
                                // can differ from the declared size.
                                require(output.size() + read <= 1_048_576)
                                output.write(buffer, 0, read)
                            }
                            JSONObject(output.toByteArray().toString(Charsets.UTF_8))
                        }
                        // optString returns an empty string for a missing key, so absent or blank
                        // values become null.
                        appName = json.optString("name").takeIf { it.isNotBlank() }
                        packageName = json.optString("package_name").takeIf { it.isNotBlank() }
                        version = json.optString("version_name").takeIf { it.isNotBlank() }
                        version_code = json.optString("version_code").takeIf { it.isNotBlank() }
                    }

                    // Incomplete manifest: read the details from the first bundled base APK instead.
                    if (packageName == null || appName == null || appName == packageName || version == null) {
                        // Zip order decides; for example, "splits/base.apk" is chosen over an
                        // earlier "config.arm64_v8a.apk", since only the part after the last slash
                        // is tested.
                        zip.entries().toList().firstOrNull { entry ->
                            !entry.isDirectory && entry.name.endsWith(".apk", true) &&
                                !entry.name.substringAfterLast('/').startsWith("config.")
                        }?.let { entry ->
                            require(entry.size in 1..512L * 1024 * 1024)
                            // This demands 32 MiB of headroom, so a 100 MiB entry needs more than
                            // 132 MiB free in the cache.
                            require(appContext.cacheDir.usableSpace > entry.size + 32L * 1024 * 1024)
                            val temporary = java.io.File.createTempFile("archive-info-", ".apk", appContext.cacheDir)
                            try {
                                zip.getInputStream(entry).use { input ->
                                    temporary.outputStream().use { output ->
                                        val buffer = ByteArray(64 * 1024)
                                        var copied = 0L
                                        while (true) {
                                            val read = input.read(buffer)
                                            if (read < 0) break
                                            copied += read
                                            // Copying stops with an error as soon as more bytes
                                            // arrive than the entry declared.
                                            require(copied <= entry.size)
                                            output.write(buffer, 0, read)
                                        }
                                    }
                                }
                                val info = readPackageInfo(temporary)
                                // Only non-null values from the APK replace what the manifest
                                // gave.
                                getAppLabel(info)?.let { appName = it }
                                info?.packageName?.let { packageName = it }
                                info?.versionName?.let { version = it }
                                info?.let { version_code = versionCodeOf(it) }
                            } finally {
                                // The copy is removed even when parsing throws.
                                temporary.delete()
                            }
                        }
                    }
                }
            }
        }

        // The label is cut to 200 characters and replaced by the file name when missing or blank;
        // the package name is cut to 250 and the version to 100.
        return LocalArchive(
            path = file.canonicalPath,
            name = appName?.take(200)?.ifBlank { null } ?: file.name,
            packageName = packageName?.take(250),
            version = version?.take(100),
            versionCode = version_code,
            bytes = file.length(),
            modified = file.lastModified(),
            type = file.extension.uppercase(Locale.ROOT)
        )
    }

    @Suppress("DEPRECATION")
    fun hasStoragePermission(): Boolean {
        // From Android 11 all-files access is required; earlier releases check the read
        // permission.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager()
        }
        return ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
    }

    suspend fun insertFileInfo(localArchive: LocalArchive) {
        // The registration runs on the IO dispatcher.
        withContext(Dispatchers.IO) { RegisterDownloadedFile(this@ApkArchiveScanner)(localArchive) }
    }

    suspend fun findDownloadsIn(onProgress: (Int) -> Unit): List<LocalArchive> = ScanStorageForApks(this, onProgress)()

    suspend fun deleteDownloadsIn(archive: LocalArchive): Boolean = RemoveDownloadsIn(this)(archive)

    fun getStorageDirs(): ArrayList<File> {
        val dirList = mutableListOf<File>()
        dirList.add(File(appContext.filesDir, "downloads"))
        appContext.getExternalFilesDirs(null).filterNotNull().forEach { dirList.add(it) }

        if (hasStoragePermission()) {
            dirList.add(Environment.getExternalStorageDirectory())
            appContext.getExternalFilesDirs(null).filterNotNull().forEach { dir ->
                var parent: File? = dir
                // For "/storage/emulated/0/Android/data/pkg/files" this stops at "Android", and
                // its parent "/storage/emulated/0" is added; without such an ancestor the walk
                // ends at the root, whose parent is null, so nothing is added.
                while (parent?.name != "Android") {
                    parent = parent?.parentFile ?: break
                }
                parent?.parentFile?.let { dirList.add(it) }
            }
        }

        // Canonicalizing first makes aliases of one folder collapse, and the first occurrence is
        // kept; folders that fail to resolve are dropped.
        return ArrayList(
            dirList
                .mapNotNull { runCatching { it.canonicalFile }.getOrNull() }
                .distinctBy { it.path }
        )
    }
}
