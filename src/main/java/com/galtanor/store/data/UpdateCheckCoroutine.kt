/*
 * Runs an update check for the given installed apps and device by delegating to
 * RefreshController.fetchUpdates with the repository unchanged.
 */
package com.galtanor.store.data

import com.galtanor.store.data.api.InstalledApp
import com.galtanor.store.data.api.UpdateDevice
import com.galtanor.store.data.api.UpdateResult

internal suspend fun UpdateCheckCoroutine(
    installedApps: List<InstalledApp>,
    repository: RefreshController,
    device: UpdateDevice,
): List<UpdateResult> = RefreshController.fetchUpdates(installedApps, repository, device)
