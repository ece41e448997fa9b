/*
 * Installs a downloaded artifact through the platform package installer after checking it. A task
 * of type "APK" is installed as the file itself; any other type is opened as a zip bundle, its
 * APKs are extracted flat into a fresh cache folder, and BundleSelection narrows them to the
 * device's ABIs, density and language. Every parsed APK must carry the task's package name and,
 * when given, its version code. Signing certificates are then compared with any installed copy
 * before all files go into one session. The extraction folder is deleted whether or not the
 * install succeeds.
 */
package com.galtanor.store.installer

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.os.Build
import com.galtanor.store.data.InstalledPackages
import com.galtanor.store.data.download.DownloadTask
import com.galtanor.store.ui.mobileString
import java.io.File
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID
import java.util.zip.ZipFile

class ArtifactInstaller(private val context: Context) {
    /**
     * Every failed require or check, and any thrown exception, ends up as a Result.failure
     * carrying the message.
     */
    fun install(task: DownloadTask): Result<Unit> = runCatching {
        val source = File(requireNotNull(task.localPath))
        require(source.isFile) { "Không tìm thấy tệp đã tải." }
        // A random folder per call keeps concurrent installs apart; null means nothing to extract
        // or clean up.
        val workDir = if (task.type == "APK") null else File(context.cacheDir, "installer/${UUID.randomUUID()}")
        try {
            val apks = if (workDir == null) listOf(source) else extractAndSelect(source, workDir)
            require(apks.isNotEmpty()) { "Gói không chứa APK tương thích." }
            // Archives the package manager cannot parse yield null and drop out, so the identity
            // check below covers only parsed files and needs at least one.
            val digests = apks.mapNotNull {
                context.packageManager.getPackageArchiveInfo(it.absolutePath, 0)
            }
            require(digests.isNotEmpty() && digests.all { it.packageName == task.packageName }) {
                "Danh tính APK không khớp ứng dụng đã chọn."
            }
            // A missing or non-numeric version code skips this check; "1024" requires every parsed
            // APK to report 1024.
            task.versionCode?.toLongOrNull()?.let { expected ->
                require(digests.all {
                    val actual = if (Build.VERSION.SDK_INT >= 28) it.longVersionCode else @Suppress("DEPRECATION") it.versionCode.toLong()
                    actual == expected
                }) { "VersionCode của APK không khớp tệp đã chọn." }
            }
            // Runs before any session exists, so a publisher mismatch never opens one.
            verifyInstalledPublisher(task.packageName, apks)
            installSession(apks, task.id)
        } finally {
            workDir?.deleteRecursively()
        }
    }

    /** What the downloads list calls: the same install, whose session ends in the system's confirmation. */
    fun prepareInstallation(task: DownloadTask): Result<Unit> = install(task)

    private fun verifyInstalledPublisher(packageName: String, apks: List<File>) {
        val flags = if (Build.VERSION.SDK_INT >= 28) PackageManager.GET_SIGNING_CERTIFICATES else @Suppress("DEPRECATION") PackageManager.GET_SIGNATURES
        // Nothing to compare against when the package is not installed yet.
        val installed = try {
            context.packageManager.getPackageInfo(packageName, flags)
        } catch (e: PackageManager.NameNotFoundException) {
            return
        }
        // Compared as sets, so certificate order does not matter.
        val installedDigests = InstalledPackages.currentCertificates(installed).toSet()
        // APKs reporting no certificates are dropped; if none remain, the update is refused.
        val candidates = apks
            .mapNotNull { context.packageManager.getPackageArchiveInfo(it.absolutePath, flags) }
            .filter { InstalledPackages.currentCertificates(it).isNotEmpty() }
        require(candidates.isNotEmpty()) { mobileString(context, "update_signature_mismatch") }
        val compatible = candidates.all { info ->
            val current = InstalledPackages.currentCertificates(info).toSet()
            // From API 28, a single-signer APK's certificate history is hashed to lowercase hex
            // SHA-256 per certificate; multi-signer APKs and older devices pass an empty set.
            val rotated = if (Build.VERSION.SDK_INT >= 28) {
                info.signingInfo
                    ?.takeIf { !it.hasMultipleSigners() }
                    ?.signingCertificateHistory
                    ?.map { MessageDigest.getInstance("SHA-256").digest(it.toByteArray()).joinToString("") { b -> "%02x".format(b) } }
                    ?.toSet()
                    .orEmpty()
            } else {
                emptySet()
            }
            UpdateSignaturePolicy.compatible(installedDigests, current, rotated)
        }
        require(compatible) { mobileString(context, "update_signature_mismatch") }
    }

    private fun extractAndSelect(source: File, root: File): List<File> {
        // Fails if the folder already exists or cannot be created.
        check(root.mkdirs()) { "Không thể tạo thư mục cài đặt." }
        val names = linkedSetOf<String>()
        var extracted = 0L
        var entries = 0
        ZipFile(source).use { zip ->
            for (entry in zip.entries()) {
                // Counts every entry, directories and non-APK files included.
                require(++entries <= 512) { "Bundle chứa quá nhiều tệp." }
                // Rejects absolute paths, backslashes and any ".." segment before the name is
                // used.
                require(!entry.name.startsWith('/') && !entry.name.contains('\\') && entry.name.split('/').none { it == ".." }) {
                    "Đường dẫn bundle không hợp lệ."
                }
                require(!entry.name.endsWith(".obb", true)) { "Bundle có OBB; chưa hỗ trợ cài đặt OBB tự động." }
                // Anything not ending in .apk passes the path checks but is not extracted.
                if (entry.isDirectory || !entry.name.endsWith(".apk", true)) continue
                // Files are flattened to their base name, so "a/base.apk" and "b/Base.APK" collide
                // and are rejected.
                require(names.add(File(entry.name).name.lowercase(Locale.ROOT))) {
                    "Bundle có tên APK trùng lặp."
                }
                // An unknown size is reported as -1 and fails here, as does any entry over 2 GiB.
                require(entry.size in 1L..(2L * 1024 * 1024 * 1024)) { "Kích thước APK không hợp lệ." }
                // Free space is checked against this entry alone, not the running total.
                require(entry.size <= root.usableSpace) { "Không đủ dung lượng trống để cài đặt." }
                val out = File(root, File(entry.name).name)
                require(out.canonicalPath.startsWith(root.canonicalPath + File.separator)) {
                    "Đường dẫn bundle không hợp lệ."
                }
                zip.getInputStream(entry).use { input ->
                    out.outputStream().use { output ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE * 8)
                        var copied = 0L
                        // read returns -1 at end of stream, which ends the sequence.
                        generateSequence { input.read(buffer).takeIf { it >= 0 } }.forEach {
                            extracted += it
                            copied += it
                            // The cap applies to the sum over all APKs; each entry also may not
                            // exceed its declared size.
                            require(extracted <= MAX_EXTRACTED_BYTES && copied <= entry.size) { "Bundle vượt giới hạn giải nén." }
                            output.write(buffer, 0, it)
                        }
                        // A stream ending early leaves copied below the declared size.
                        require(copied == entry.size) { "APK trong bundle bị cắt ngắn." }
                    }
                }
            }
        }
        val apks = root.listFiles { file -> file.extension.equals("apk", true) }.orEmpty().toList()
        require(apks.isNotEmpty()) { "XAPK không có tệp .apk hợp lệ." }
        val profile = DeviceProfile.current(context)
        // Returns chosen file names; only matching extracted files are kept.
        val selected = BundleSelection.select(
            names = apks.map { it.name },
            supportedAbis = Build.SUPPORTED_ABIS.toList(),
            preferredDensity = profile.density,
            language = profile.language,
        ).toSet()
        return apks.filter { it.name in selected }
    }

    private fun installSession(apks: List<File>, taskId: String) {
        val installer = context.packageManager.packageInstaller
        val id = installer.createSession(PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL))
        try {
            installer.openSession(id).use { session ->
                apks.forEachIndexed { index, apk ->
                    session.openWrite("${index}_${apk.name}", 0, apk.length()).use { output ->
                        apk.inputStream().use { it.copyTo(output) }
                        session.fsync(output)
                    }
                }
                val intent = Intent(context, InstallResultReceiver::class.java).setAction("com.galtanor.store.INSTALL_RESULT")
                    .putExtra(InstallResultReceiver.EXTRA_TASK_ID, taskId)
                // The session id as request code gives each session its own PendingIntent; it must
                // be mutable so the installer can add its status extras.
                val pending = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                session.commit(pending.intentSender)
            }
        } catch (error: Exception) {
            // A failing abandon is ignored so the original error is rethrown.
            runCatching { installer.abandonSession(id) }
            throw error
        }
    }

    companion object {
        /**
         * 2 GiB, that is 2,147,483,648 bytes, shared by all APKs of one bundle.
         */
        private const val MAX_EXTRACTED_BYTES = 2L * 1024 * 1024 * 1024
    }
}
