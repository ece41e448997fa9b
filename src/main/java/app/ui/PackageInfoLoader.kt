/*
 * Returns this app's own signing certificates, read from its package info, as a set without
 * repeats.
 */
package app.ui

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.galtanor.store.data.InstalledPackages

class PackageInfoLoader(private val context: Context) {
    suspend fun load(): Any {
        // API 28 and later use the signing-certificate flag, and older releases pass the other
        // flag value.
        val flags = if (Build.VERSION.SDK_INT >= 28) PackageManager.GET_SIGNING_CERTIFICATES else 64
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, flags)
        return InstalledPackages.currentCertificates(packageInfo).toSet()
    }
}
