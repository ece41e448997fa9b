/*
 * Starts an install for a store card. It fetches the first published version, then enqueues an
 * artifact that matches the device ABIs, or requests an XAPK bundle when none matches. It then
 * opens the downloads screen. Any failure becomes a localized error message, and the package
 * leaves the installing set either way.
 */
package com.galtanor.store.ui

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.AppCard
import com.galtanor.store.data.download.ArtifactSelection
import com.galtanor.store.data.download.DownloadCoordinator
import com.galtanor.store.installer.DeviceProfile

internal suspend fun amethystHomeInstall(
    card: AppCard,
    repository: StoreRepository,
    context: Context,
    coordinator: DownloadCoordinator,
    controller: NavHostController,
    text: (String) -> String,
    errorMessage: MutableState<String?>,
    installing: MutableState<Set<String>>
) {
    // Every step, including the missing-version error, runs inside runCatching, so a failure skips
    // navigation and only sets errorMessage.
    runCatching {
        val version = repository.api.versions(card.packageName, repository.locale).data.firstOrNull()
            ?: error("No published version")
        val profile = DeviceProfile.current(context)
        val artifact = ArtifactSelection.forDevice(version.artifacts, profile.abis)
        if (artifact != null) {
            coordinator.enqueue(
                card.packageName,
                card.name,
                version.version,
                artifact,
                version.versionCode
            )
        } else {
            // No artifact matches this device's ABIs; fall back to the XAPK bundle
            coordinator.acquire(card.packageName, card.name, version, "XAPK")
        }
        controller.navigate("downloads") { launchSingleTop = true }
    }.onFailure { failure -> errorMessage.value = text(mobileErrorKey(failure)) }
    // This sits outside runCatching, so it runs after both success and failure.
    installing.value = installing.value - card.packageName
}
