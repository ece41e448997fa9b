/*
 * Lists installed apps on the IO dispatcher. It filters out plain system packages, maps each
 * remaining package to an InstalledApp and drops failed mappings and repeated package names. It
 * then sorts the apps by case-insensitive label.
 */
package com.galtanor.store.data

import android.content.Context
import android.content.pm.ApplicationInfo
import com.galtanor.store.data.api.InstalledApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun installedApps(context: Context): List<InstalledApp> =
    withContext(Dispatchers.IO) {
        val packageManager = context.packageManager
        // For example, a preinstalled, never-updated package with no launch intent is skipped,
        // while a user-installed package is always kept.
        packageManager
            .getInstalledApplications(0)
            .asSequence()
            .filter { info ->
                // System apps are only listed when they were updated or can be launched.
                val launchable = packageManager.getLaunchIntentForPackage(info.packageName) != null
                (info.flags and ApplicationInfo.FLAG_SYSTEM) == 0 ||
                    (info.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 ||
                    launchable
            }
            .mapNotNull { it.mainLabelsTo(packageManager, it.packageName) }
            .distinctBy { it.packageName }
            .sortedWith(installedAppLabelOrder)
            .toList()
    }

internal suspend fun Context.loadInstalledApps(): List<InstalledApp> = installedApps(this)
