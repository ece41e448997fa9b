package cache

import android.content.Context
import network.NetworkClient
import okhttp3.Call

/** Hands a library one of the app's shared instances, on first use; [kind] 3 is the app's one HTTP client. */
class InstanceFactory(private val kind: Int, private val context: Context) : () -> Call.Factory {
    /**
     * Resolved on each invoke; any kind but 3 throws IllegalStateException only when invoked, not
     * at construction.
     */
    override fun invoke(): Call.Factory = when (kind) {
        3 -> NetworkClient.get(context)
        else -> error("no shared instance of kind $kind")
    }
}
