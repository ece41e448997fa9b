/*
 * Finds app packages and archives on device storage, reads their metadata, and installs or deletes
 * them. scan walks the folders from roots depth-first, keeps the files ArchiveFiles.allowed
 * accepts, and turns each into a LocalArchive through describe. describe reads APKs through the
 * PackageManager; for other zip archives it reads manifest.json and, if fields are still missing,
 * copies the first non-config APK into the cache and reads that. Before install and delete act,
 * they recheck the file against freshly computed roots and ArchiveFiles.unchanged. delete also
 * checks the download records that point at the file.
 */
package com.galtanor.store.data

import android.Manifest
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import com.galtanor.store.data.download.DownloadState
import com.galtanor.store.data.download.DownloadTask
import com.galtanor.store.data.download.GaltaNorDatabase
import com.galtanor.store.installer.ArtifactInstaller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.util.ArrayDeque
import java.util.UUID
import java.util.zip.ZipFile

class LocalArchiveStore(private val context: Context) {
    /**
     * On Android 11 and later only all-files access counts; earlier versions need the
     * read-external-storage permission.
     */
    fun hasSharedAccess(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        Environment.isExternalStorageManager()
    } else {
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
    }

    fun roots(): List<File> {
        val candidates = mutableListOf<File>()
        // The app-private downloads folder is always searched, with or without shared access.
        candidates += File(context.filesDir, "downloads")
        candidates += context.getExternalFilesDirs(null).filterNotNull()
        if (hasSharedAccess()) {
            candidates += Environment.getExternalStorageDirectory()
            context.getExternalFilesDirs(null).forEach { dir ->
                var node: File? = dir
                // Climbs from an app-specific folder such as
                // /storage/emulated/0/Android/data/pkg/files to its "Android" ancestor; that
                // folder's parent, /storage/emulated/0, is the volume root. If no ancestor is
                // named "Android", node ends as null and nothing is added.
                while (node != null && node.name != "Android") node = node.parentFile
                node?.parentFile?.let { candidates += it }
            }
        }
        // Canonical paths let a volume reached by two routes appear once; paths that fail to
        // resolve are dropped.
        return candidates.mapNotNull { runCatching { it.canonicalFile }.getOrNull() }.distinctBy { it.path }
    }

    suspend fun scan(progress: (Int) -> Unit = {}): List<LocalArchive> = withContext(Dispatchers.IO) {
        val roots = roots()
        val found = linkedMapOf<String, LocalArchive>()
        val seen = HashSet<String>()
        // Used as a stack through removeLast, so the walk is depth-first.
        val walk = ArrayDeque<File>().apply { roots.forEach(::add) }
        while (walk.isNotEmpty()) {
            // Checked once per file so a cancelled scan stops promptly.
            currentCoroutineContext().ensureActive()
            val file = walk.removeLast()
            // Skip symbolic links and anything already visited.
            val canonical = runCatching { file.canonicalFile }.getOrNull() ?: continue
            // Comparing with the absolute path also skips entries reached through a linked parent
            // folder.
            if (canonical != file.absoluteFile || !seen.add(canonical.path)) continue
            if (file.isDirectory) {
                // Below a root, an "Android" folder is entered without its data and obb
                // subfolders.
                if (file.name == "Android" && file !in roots) {
                    file.listFiles()?.filterNot { it.name in setOf("data", "obb") }?.forEach(walk::add)
                } else {
                    file.listFiles()?.forEach(walk::add)
                }
            } else if (ArchiveFiles.allowed(file, roots)) {
                // progress receives the running count of matches, not a percentage.
                found[file.path] = describe(file)
                progress(found.size)
            }
        }
        // Newest modification time first; equal times are ordered by path.
        found.values.sortedWith(
            compareByDescending<LocalArchive> { it.modified }.thenBy { it.path },
        )
    }

    /**
     * Setting both source paths to the file lets getApplicationLabel load the label from the
     * archive's own resources. Any failure yields null.
     */
    private fun apkInfo(file: File): PackageInfo? = runCatching {
        context.packageManager.getPackageArchiveInfo(file.path, 0)?.also { info ->
            info.applicationInfo?.sourceDir = file.path
            info.applicationInfo?.publicSourceDir = file.path
        }
    }.getOrNull()

    private fun appLabel(info: PackageInfo?): String? = info?.applicationInfo?.let { application ->
        runCatching {
            context.packageManager.getApplicationLabel(application).toString()
        }.getOrNull()
    }

    /**
     * On Android 9 and later the long code is used; older versions fall back to the int
     * versionCode.
     */
    private fun appCode(info: PackageInfo?): String? = info?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            it.longVersionCode.toString()
        } else {
            @Suppress("DEPRECATION") it.versionCode.toString()
        }
    }

    fun describe(file: File): LocalArchive {
        var name: String? = null
        var packageName: String? = null
        var version: String? = null
        var code: String? = null
        // The extension test ignores case, so "APP.APK" is read as an APK.
        if (file.extension.equals("apk", true)) {
            val info = apkInfo(file)
            name = appLabel(info)
            packageName = info?.packageName
            version = info?.versionName
            code = appCode(info)
        } else runCatching {
            ZipFile(file).use { zip ->
                require(zip.size() <= 512)
                // An entry whose size is unknown (-1), zero or above 1 MiB is ignored.
                zip.getEntry("manifest.json")?.takeIf { it.size in 1..1_048_576 }?.let { entry ->
                    val json = zip.getInputStream(entry).use { JSONObject(it.readNBytesCompat(1_048_576).toString(Charsets.UTF_8)) }
                    name = json.optString("name").ifBlank { null }
                    packageName = json.optString("package_name").ifBlank { null }
                    version = json.optString("version_name").ifBlank { null }
                    code = json.optString("version_code").ifBlank { null }
                }
                // APK extraction is skipped once the manifest gives a package, a label that
                // differs from it, and a version.
                if (packageName != null && name != null && name != packageName && version != null) return@runCatching
                // Files named "config.*" are skipped because they hold split configurations rather
                // than the base app.
                val apk = zip.entries().asSequence().firstOrNull {
                    !it.isDirectory && it.name.endsWith(".apk", true) &&
                        !it.name.substringAfterLast('/').startsWith("config.")
                } ?: return@runCatching
                if (apk.size !in 1..512L * 1024 * 1024) return@runCatching
                // Requires 32 MiB of spare cache space beyond the entry's declared size.
                require(context.cacheDir.usableSpace > apk.size + 32L * 1024 * 1024)
                val temp = File.createTempFile("archive-info-", ".apk", context.cacheDir)
                try {
                    zip.getInputStream(apk).use { input ->
                        temp.outputStream().use { output ->
                            val buffer = ByteArray(65_536)
                            var copied = 0L
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                copied += read
                                // Fails if the stream yields more bytes than the entry declared.
                                require(copied <= apk.size)
                                output.write(buffer, 0, read)
                            }
                        }
                    }
                    val info = apkInfo(temp)
                    // Values read from the APK win; manifest values remain only where the APK
                    // gives null.
                    name = appLabel(info) ?: name
                    packageName = info?.packageName ?: packageName
                    version = info?.versionName ?: version
                    code = appCode(info) ?: code
                } finally {
                    // The temporary copy is removed even when copying or parsing fails.
                    temp.delete()
                }
            }
        }
        // A blank name falls back to the file name; type is the upper-cased extension, so "apk"
        // becomes "APK".
        return LocalArchive(
            path = file.canonicalPath, name = name.orEmpty().take(200).ifBlank { file.name },
            packageName = packageName?.take(250), version = version?.take(100), versionCode = code,
            bytes = file.length(), modified = file.lastModified(), type = file.extension.uppercase(),
        )
    }

    suspend fun install(item: LocalArchive): Unit = withContext(Dispatchers.IO) {
        val file = File(item.path)
        // Roots are recomputed so that a file outside storage that is now reachable is refused.
        require(ArchiveFiles.allowed(file, roots()) && ArchiveFiles.unchanged(file, item))
        // The file is described again so the installer gets metadata from its current contents,
        // not from the listed item.
        val info = describe(file)
        require(!info.packageName.isNullOrBlank())
        // The task has an empty url and artifactId 0; getOrThrow rethrows any installer failure to
        // the caller.
        ArtifactInstaller(context).install(
            DownloadTask(
                id = UUID.randomUUID().toString(),
                packageName = info.packageName!!,
                appName = info.name,
                artifactId = 0,
                version = info.version.orEmpty(),
                type = info.type,
                fileName = file.name,
                url = "",
                localPath = file.path,
                versionCode = info.versionCode,
            ),
        ).getOrThrow()
    }

    suspend fun delete(item: LocalArchive): Boolean = withContext(Dispatchers.IO) {
        val file = File(item.path)
        require(ArchiveFiles.allowed(file, roots()) && ArchiveFiles.unchanged(file, item))
        val dao = GaltaNorDatabase.get(context).downloadDao()
        // Records are matched through ArchiveFiles.samePath, not by plain string equality.
        val records = dao.observeAll().first().filter { ArchiveFiles.samePath(it.localPath, item.path) }
        // Refuses while any matching record is still queued, resolving, downloading or paused.
        require(records.none {
            it.state in setOf(
                DownloadState.DOWNLOADING, DownloadState.RESOLVING,
                DownloadState.QUEUED, DownloadState.PAUSED,
            )
        })
        // If deletion fails, false is returned and the records are left unchanged.
        if (!file.delete()) return@withContext false
        records.forEach {
            // Matching records keep their history but lose the path and are marked CANCELLED.
            dao.save(it.copy(localPath = null, state = DownloadState.CANCELLED))
        }
        true
    }

    companion object {
        private fun InputStream.readNBytesCompat(max: Int): ByteArray {
            val output = ByteArrayOutputStream()
            val buffer = ByteArray(8_192)
            while (true) {
                val read = read(buffer)
                if (read < 0) break
                // Input longer than max throws instead of being truncated; with max 1,048,576, the
                // first read that would pass that total fails.
                require(output.size() + read <= max)
                output.write(buffer, 0, read)
            }
            return output.toByteArray()
        }
    }
}
