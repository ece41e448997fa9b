/*
 * Builds an InstalledApp from an ApplicationInfo by reading package info, version code and
 * installer through the PackageManager, choosing the API that matches the running SDK level. Any
 * thrown error yields null, so callers can drop that package.
 */
package com.galtanor.store.data

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import com.galtanor.store.data.api.InstalledApp

internal fun ApplicationInfo.mainLabelsTo(pm: PackageManager, packageName: String): InstalledApp? {
    return try {
        // Signing flags are requested so the packageInfo passed to
        // InstalledPackages.currentCertificates carries signing data.
        val packageInfo =
            pm.getPackageInfo(
                packageName,
                if (Build.VERSION.SDK_INT >= 28) PackageManager.GET_SIGNING_CERTIFICATES
                else @Suppress("DEPRECATION") PackageManager.GET_SIGNATURES,
            )
        val versionCode =
            if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode
            else @Suppress("DEPRECATION") packageInfo.versionCode.toLong()
        // A failed installer lookup only leaves installer null, which makes playManaged false,
        // instead of discarding the whole app.
        val installer =
            runCatching {
                if (Build.VERSION.SDK_INT >= 30) {
                    pm.getInstallSourceInfo(packageName).installingPackageName
                } else {
                    @Suppress("DEPRECATION") pm.getInstallerPackageName(packageName)
                }
            }
                .getOrNull()

        InstalledApp(
            packageName = packageName,
            versionCode = versionCode.toString(),
            certificates = InstalledPackages.currentCertificates(packageInfo),
            label = pm.getApplicationLabel(this).toString(),
            versionName = packageInfo.versionName,
            systemApp = (flags and ApplicationInfo.FLAG_SYSTEM) != 0,
            playManaged = installer == "com.android.vending",
        )
    } catch (error: Throwable) {
        null
    }
}
