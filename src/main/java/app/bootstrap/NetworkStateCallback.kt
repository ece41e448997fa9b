/*
 * Launches InitialSyncCoroutine on the application scope whenever the capabilities switch from no
 * Wi-Fi transport to Wi-Fi. The previous state is remembered so that repeated updates do not
 * relaunch it.
 */
package app.bootstrap

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.galtanor.store.GaltaNorApplication
import kotlinx.coroutines.launch

/**
 * Network callback: starts a sync when Wi-Fi becomes available and tracks
 * whether Wi-Fi is present.
 */
class NetworkStateCallback(
    private val application: GaltaNorApplication,
) : ConnectivityManager.NetworkCallback() {
    private var wasConnected = false

    override fun onCapabilitiesChanged(
        network: android.net.Network,
        networkCapabilities: android.net.NetworkCapabilities,
    ) {
        val isConnected = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        // A later update while Wi-Fi persists launches nothing.
        if (isConnected && !wasConnected) {
            application.appScope.launch(block = InitialSyncCoroutine(application))
        }
        wasConnected = isConnected
    }

    /**
     * Reset so that the next Wi-Fi report after a loss starts a sync again.
     */
    override fun onLost(network: android.net.Network) {
        wasConnected = false
    }
}
