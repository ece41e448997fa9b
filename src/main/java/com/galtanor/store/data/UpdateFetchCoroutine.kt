/*
 * Sends the installed apps and device as one UpdateRequest, with its third argument true, and
 * returns the response's data.
 */
package com.galtanor.store.data

import com.galtanor.store.data.api.InstalledApp
import com.galtanor.store.data.api.UpdateDevice
import com.galtanor.store.data.api.UpdateRequest

internal suspend fun UpdateFetchCoroutine(
    repository: RefreshController,
    installedApps: List<InstalledApp>,
    device: UpdateDevice,
) = repository.client.api.updates(
    UpdateRequest(installedApps, device, true)
).data
