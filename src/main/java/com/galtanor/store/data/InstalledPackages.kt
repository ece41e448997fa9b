/*
 * Builds the list of installed apps reported to the store, each with its version, label, install
 * source and SHA-256 fingerprints of its signing certificates. read scans packages on the IO
 * dispatcher and filters them with included. It then loads each package's signing info and passes
 * it to currentCertificates. A package whose lookup throws is dropped rather than failing the
 * whole list.
 */
package com.galtanor.store.data

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.galtanor.store.data.api.InstalledApp
import java.security.MessageDigest
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object InstalledPackages {
    /**
     * Duplicate package names keep the first entry. Labels are lowercased with Locale.ROOT so the
     * sort order does not depend on the device language.
     */
    suspend fun read(context: Context): List<InstalledApp> = withContext(Dispatchers.IO) {
        val manager = context.packageManager
        manager.getInstalledApplications(0)
            .asSequence()
            .filter { info ->
                included(info.flags, manager.getLaunchIntentForPackage(info.packageName) != null)
            }
            .mapNotNull { app ->
                runCatching {
                    val signingFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        PackageManager.GET_SIGNING_CERTIFICATES
                    } else {
                        PackageManager.GET_SIGNATURES
                    }
                    val info = manager.getPackageInfo(app.packageName, signingFlag)
                    val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        info.longVersionCode
                    } else {
                        info.versionCode.toLong()
                    }
                    // The installer lookup has its own runCatching, so a failure there only leaves
                    // playManaged false instead of dropping the app.
                    val installerPackageName = runCatching {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            manager.getInstallSourceInfo(app.packageName).installingPackageName
                        } else {
                            @Suppress("DEPRECATION")
                            manager.getInstallerPackageName(app.packageName)
                        }
                    }.getOrNull()
                    InstalledApp(
                        packageName = app.packageName,
                        versionCode = versionCode.toString(),
                        certificates = currentCertificates(info),
                        label = manager.getApplicationLabel(app).toString(),
                        versionName = info.versionName,
                        systemApp = app.flags and ApplicationInfo.FLAG_SYSTEM != 0,
                        playManaged = installerPackageName == "com.android.vending",
                    )
                }.getOrNull()
            }
            .distinctBy { it.packageName }
            .sortedBy { it.label.lowercase(Locale.ROOT) }
            .toList()
    }

    /**
     * Hashes each signer certificate with SHA-256 as lowercase hex and sorts the results, so
     * comparisons ignore signer order. A null signer array gives an empty list.
     */
    fun currentCertificates(info: PackageInfo): List<String> {
        val signers = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.signingInfo?.apkContentsSigners
        } else {
            @Suppress("DEPRECATION")
            info.signatures
        }
        return signers?.map { signature ->
            MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
                .joinToString("") { "%02x".format(it) }
        }?.sorted().orEmpty()
    }

    /**
     * Keeps non-system apps, updated system apps, and any app with a launcher entry. For example,
     * a system package with no update flag and no launch intent is excluded.
     */
    internal fun included(flags: Int, hasLauncher: Boolean) =
        flags and ApplicationInfo.FLAG_SYSTEM == 0 ||
            flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0 ||
            hasLauncher
}
