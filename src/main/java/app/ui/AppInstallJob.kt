/*
 * Starts installing the newest listed version of one app card: it fetches versions for the
 * resolved language, picks an artifact using the device ABIs, and hands the choice to the download
 * controller. On success it opens the downloads route. Any failure becomes a localized message in
 * the shared error state.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.galtanor.store.data.download.ArtifactSelection
import app.download.DownloadController
import com.galtanor.store.installer.DeviceProfile
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.AppCard
import com.galtanor.store.data.api.AppVersion
import kotlinx.coroutines.CoroutineScope

internal class AppInstallJob(
    private val card: AppCard,
    private val repository: StoreRepository,
    private val appContext: Context,
    private val installerRef: DownloadController,
    private val trackerRef: NavController,
    private val stringResolver: (String) -> String,
    private val errorMessage: MutableState<String?>,
    private val installedPackages: MutableState<Set<String>>,
) {
    suspend fun run(scope: CoroutineScope) {
        val context = appContext
        val installer = installerRef
        val tracker = trackerRef
        runCatching {
            // Only the first entry of the returned data is used. An empty list makes checkNotNull
            // throw, and runCatching turns that into the error message.
            val version = checkNotNull(repository.api.versions(card.packageName, repository.resolveLanguage()).data.firstOrNull() as AppVersion?) { "No published version" }
            val config = DeviceProfile.current(context)
            val artifact = ArtifactSelection.forDevice(version.artifacts, config.abis)
            // When no artifact is selected for the device, the whole version goes to acquire with
            // the XAPK label instead of one artifact.
            if (artifact != null) {
                installer.enqueue(card.packageName, card.name, version.version, artifact, version.versionCode)
            } else {
                installer.acquire(card.packageName, card.name, version, "XAPK")
            }
            // launchSingleTop avoids stacking a second downloads destination when it is already on
            // top.
            tracker.navigate("downloads") { launchSingleTop = true }
        }.onFailure { error ->
            errorMessage.value = stringResolver(errorCode(error))
        }
        // Runs after both success and failure, so the package always leaves the set. Assigning a
        // new set rather than mutating the old one lets Compose observe the change.
        installedPackages.value = installedPackages.value - card.packageName
    }
}
