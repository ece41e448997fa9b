/*
 * Installs a downloaded APK or split bundle through the platform PackageInstaller after checking
 * that it matches the chosen task. install unpacks a bundle into a fresh cache directory with
 * extractApks, which also drops splits for other ABIs, architectures and languages. It then checks
 * package name, version code and signers before commitSession streams each file into one session.
 * The work directory is deleted whether or not these steps succeed. install reports failures as a
 * failed Result rather than throwing.
 */
package app.installer

import app.download.DownloadTask
import app.signing.signatureHashes
import app.ui.translate
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.os.Build
import com.galtanor.store.installer.InstallResultReceiver
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.UUID
import java.util.zip.ZipFile

class BundleInstaller(private val context: Context) {
    fun install(task: DownloadTask): Result<Unit> = runCatching {
        val source = File(requireNotNull(task.localPath))
        require(source.isFile) { "Không tìm thấy tệp đã tải." }
        // Any other type is treated as a bundle archive, while a plain APK is installed in place
        // with no work directory.
        val isApk = task.type == "APK"
        val workDir = if (isApk) null else File(context.cacheDir, "installer/${UUID.randomUUID()}")
        try {
            val apks = workDir?.let { extractApks(source, it) } ?: listOf(source)
            require(apks.isNotEmpty()) { "Gói không chứa APK tương thích." }
            // Files the package manager cannot parse are silently dropped, so the identity check
            // below only sees parsable archives.
            val archiveInfos = apks.mapNotNull { apk ->
                context.packageManager.getPackageArchiveInfo(apk.absolutePath, 0)
            }
            require(archiveInfos.isNotEmpty() && archiveInfos.all { it.packageName == task.packageName }) {
                "Danh tính APK không khớp ứng dụng đã chọn."
            }
            // A missing or non-numeric versionCode skips this check; otherwise every parsed
            // archive must carry exactly that value, e.g. "120" requires 120 on the base and every
            // split alike.
            task.versionCode?.toLongOrNull()?.let { expected ->
                require(archiveInfos.all {
                    val actual = if (Build.VERSION.SDK_INT >= 28) it.longVersionCode else @Suppress("DEPRECATION") it.versionCode.toLong()
                    actual == expected
                }) { "VersionCode của APK không khớp tệp đã chọn." }
            }
            verifySignatures(task.packageName, apks)
            commitSession(apks)
        } finally {
            workDir?.deleteRecursively()
        }
    }

    fun commitSession(apks: List<File>) {
        val installer = context.packageManager.packageInstaller
        val sessionId = installer.createSession(
            PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        )
        try {
            installer.openSession(sessionId).use { session ->
                apks.forEachIndexed { index, apk ->
                    session.openWrite("${index}_${apk.name}", 0, apk.length()).use { output ->
                        FileInputStream(apk).use { input -> input.copyTo(output) }
                        // fsync flushes each written file before the session is committed.
                        session.fsync(output)
                    }
                }
                val intent = Intent(context, InstallResultReceiver::class.java)
                    .setAction("com.galtanor.store.INSTALL_RESULT")
                // Using the session id as request code gives each install its own PendingIntent,
                // so FLAG_UPDATE_CURRENT does not replace the intent of another pending session.
                val pending = PendingIntent.getBroadcast(
                    context, sessionId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
                // commit returns immediately; the outcome arrives later as a broadcast to
                // InstallResultReceiver.
                session.commit(pending.intentSender)
            }
        } catch (failure: Exception) {
            // A failed write should not leave a partially populated
            // PackageInstaller session behind.
            runCatching { installer.abandonSession(sessionId) }
            throw failure
        }
    }

    fun verifySignatures(packageName: String, apks: List<File>) {
        val pm = context.packageManager
        val flag = if (Build.VERSION.SDK_INT >= 28) PackageManager.GET_SIGNING_CERTIFICATES
        else @Suppress("DEPRECATION") PackageManager.GET_SIGNATURES
        val installed = try {
            pm.getPackageInfo(packageName, flag)
        } catch (e: PackageManager.NameNotFoundException) {
            return // Not installed yet: nothing to compare against.
        }
        // Comparing sets makes signer order and duplicates irrelevant.
        val installedSigners = installed.signatureHashes().toSet()
        // Archives with no readable signers are dropped; if none remain, the update is refused.
        val incoming = apks
            .mapNotNull { pm.getPackageArchiveInfo(it.absolutePath, flag) }
            .filter { it.signatureHashes().isNotEmpty() }
        require(incoming.isNotEmpty()) { context.translate("update_signature_mismatch") }

        incoming.forEach { archive ->
            val incomingSigners = archive.signatureHashes().toSet()
            val parentSigners = if (Build.VERSION.SDK_INT >= 28) {
                // For the single-signer path, accept a rotated incoming signer
                // only when the archive's own lineage contains the installed
                // signer. Multi-signer archives get no lineage.
                val inSigning = archive.signingInfo
                val incomingLineage = if (inSigning != null && !inSigning.hasMultipleSigners()) {
                    // Each certificate in the lineage is hashed to lowercase SHA-256 hex, and the
                    // result is matched against installedSigners, so a match requires
                    // signatureHashes to produce the same form.
                    inSigning.signingCertificateHistory?.map { signature ->
                        MessageDigest.getInstance("SHA-256")
                            .digest(signature.toByteArray())
                            .joinToString("") { "%02x".format(it) }
                    }?.toSet()
                } else null
                if (incomingLineage != null) incomingLineage else emptySet()
            } else {
                emptySet<String>()
            }
            // Accepted when the signer sets are equal, or when both sides have exactly one signer
            // and the incoming lineage lists the installed one. For example, installed {A} with
            // incoming {B} and history [A, B] passes, while history [B] fails.
            val sameIdentity = installedSigners.isNotEmpty() &&
                incomingSigners.isNotEmpty() &&
                (
                    installedSigners == incomingSigners ||
                        installedSigners.size == 1 &&
                        incomingSigners.size == 1 &&
                        parentSigners.containsAll(installedSigners)
                )
            require(sameIdentity) { context.translate("update_signature_mismatch") }
        }
    }

    fun extractApks(source: File, target: File): List<File> {
        // mkdirs returns false if the directory already exists, so the target must be a new path,
        // such as the random one install builds.
        check(target.mkdirs()) { "Không thể tạo thư mục cài đặt." }
        val apkNames = mutableSetOf<String>()
        var total = 0L
        var entryCount = 0
        ZipFile(source).use { zip ->
            for (entry in zip.entries()) {
                // Directories and non-APK entries count towards this limit too.
                require(++entryCount <= MAX_ARCHIVE_ENTRIES) { "Bundle chứa quá nhiều tệp." }
                // Rejects blank names, backslashes and any ".." segment before anything is
                // written.
                require(!entry.name.isBlank() && '\\' !in entry.name && ".." !in entry.name.split('/')) {
                    "Đường dẫn bundle không hợp lệ."
                }
                // A single OBB entry anywhere fails the whole bundle.
                require(!entry.name.endsWith(".obb", ignoreCase = true)) {
                    "Bundle có OBB; chưa hỗ trợ cài đặt OBB tự động."
                }
                if (entry.isDirectory) continue
                if (!entry.name.endsWith(".apk", ignoreCase = true)) continue
                // Only the base name is kept, compared in lower case, so a/x.apk and b/X.APK
                // collide and the bundle is refused.
                require(apkNames.add(File(entry.name).name.lowercase())) { "Bundle có tên APK trùng lặp." }
                // An unknown size is reported as -1, which falls outside this range and is
                // rejected.
                require(entry.size in 1..MAX_EXTRACTED_BYTES) { "Kích thước APK không hợp lệ." }
                require(entry.size <= target.usableSpace) { "Không đủ dung lượng trống để cài đặt." }
                val output = File(target, File(entry.name).name)
                // Canonical paths resolve links and relative parts, so the output must land
                // directly inside target.
                require(output.canonicalPath.startsWith(target.canonicalPath + File.separator)) {
                    "Đường dẫn bundle không hợp lệ."
                }
                zip.getInputStream(entry).use { input ->
                    FileOutputStream(output).use { stream ->
                        val buffer = ByteArray(64 * 1024)
                        var entryBytes = 0L
                        while (true) {
                            val count = input.read(buffer)
                            if (count < 0) break
                            total += count
                            entryBytes += count
                            // These limits are checked on bytes actually read, so the declared
                            // size cannot be exceeded. total accumulates across all entries
                            // against the same 2 GiB ceiling.
                            require(total <= MAX_EXTRACTED_BYTES && entryBytes <= entry.size) {
                                "Bundle vượt giới hạn giải nén."
                            }
                            stream.write(buffer, 0, count)
                        }
                        // Fewer bytes than declared means the entry was cut short.
                        require(entryBytes == entry.size) {
                            "APK trong bundle bị cắt ngắn."
                        }
                    }
                }
            }
        }
        // Listing from disk returns only the files that were actually written.
        val extracted = target.listFiles(ApkFileFilter())?.toList().orEmpty()
        require(extracted.isNotEmpty()) { "XAPK không có tệp .apk hợp lệ." }
        val device = deviceInfo(context)
        val names = extracted.map(File::getName)
        val deviceAbis = Build.SUPPORTED_ABIS.toList()
        val userAbi = device.abi
        val userLocale = device.languageTag
        val availableAbis = names.mapNotNull(AbiUtils::abiOf).toSet()
        // The first device ABI in Build.SUPPORTED_ABIS order wins. For example, a device with
        // [arm64-v8a, armeabi-v7a] and splits for armeabi-v7a and x86 selects armeabi-v7a.
        val selectedAbi = deviceAbis.firstOrNull { it in availableAbis }
        if (availableAbis.isNotEmpty()) {
            require(selectedAbi != null) { "Bundle không hỗ trợ ABI của thiết bị này." }
        }
        val availableArchitectures = names.mapNotNull(AbiUtils::archOf).toSet()
        val preferenceOrder = AbiUtils.preferenceOrder
        // A user ABI absent from preferenceOrder falls back to position 4.
        val userArchIdx = preferenceOrder.indexOf(userAbi).takeIf { it >= 0 } ?: 4
        // Picks the available architecture whose position is nearest the user's, with ties going
        // to the first in set order. An architecture missing from the list counts as position -1.
        val selectedArchitecture = availableArchitectures.minByOrNull {
            val idx = preferenceOrder.indexOf(it)
            kotlin.math.abs(idx - userArchIdx)
        }
        val keep = names.filterTo(mutableSetOf()) { fileName ->
            val abi = AbiUtils.abiOf(fileName)
            val architecture = AbiUtils.archOf(fileName)
            val base = fileName.lowercase().removeSuffix(".apk").removePrefix("split_")
            // For example, "split_config.fr.apk" gives the base "config.fr", so language is "fr",
            // and a user locale of "fr-CA" keeps it.
            val language = LANGUAGE_SPLIT_PATTERN.find(base)?.groupValues?.get(1)
            // ABI takes precedence over architecture, which takes precedence over language. Files
            // matching none of them, such as the base APK, are always kept.
            when {
                abi != null -> abi == selectedAbi
                architecture != null -> architecture == selectedArchitecture
                language != null -> language == userLocale.lowercase().substringBefore('-').substringBefore('_')
                else -> true
            }
        }
        return extracted.filter { it.name in keep }
    }

    private companion object {
        const val MAX_ARCHIVE_ENTRIES = 512
        /**
         * This is 2 GiB, applied both to each entry and to the running total.
         */
        const val MAX_EXTRACTED_BYTES = 2L * 1024L * 1024L * 1024L
        /**
         * Matches two- or three-letter codes followed by an end, dot or underscore, so "config.en"
         * matches while "config.xxhdpi" does not.
         */
        val LANGUAGE_SPLIT_PATTERN = Regex("^config\\.([a-z]{2,3})(?:$|[._])")
    }
}
