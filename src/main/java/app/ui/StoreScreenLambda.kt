/*
 * Serves as one callback with two jobs, chosen by the constructor that built it. Mode 0 fills a
 * lazy list with the store screen's sections, and mode 1 starts an app download for a card. The
 * same fields hold different types in each mode, so extra, payload and packagesState are cast back
 * in invoke according to the mode that set them. A mode-1 call adds the package name to a shared
 * set before launching the job, so a repeated call does not start the same download twice.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.download.DownloadController
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.AppCard
import com.galtanor.store.data.api.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class StoreScreenLambda : Function1<Any?, Unit> {
    private val mode: Int
    /**
     * Holds the signed-in UserProfile or null in mode 0, and in mode 1 the set of package names
     * whose download was already started.
     */
    private val packagesState: MutableState<Any?>
    private val appsState: MutableState<Any?>
    private val callback: (Any?) -> Unit
    private val navigator: NavController
    /**
     * A MutableState in mode 0, the Context in mode 1.
     */
    private val extra: Any
    private val scope: CoroutineScope
    private val store: StoreRepository
    /**
     * The error message state in mode 0, the DownloadController in mode 1.
     */
    private val payload: Any

    // Builds the content of the store screen list.
    constructor(
        packagesState: MutableState<Any?>,
        appsState: MutableState<Any?>,
        callback: (Any?) -> Unit,
        navigator: NavController,
        extra: MutableState<Any?>,
        scope: CoroutineScope,
        store: StoreRepository,
        payload: MutableState<String?>
    ) {
        mode = 0
        this.packagesState = packagesState
        this.appsState = appsState
        this.callback = callback
        this.navigator = navigator
        this.extra = extra
        this.scope = scope
        this.store = store
        this.payload = payload
    }

    // Starts the download of an app card unless it is already in progress.
    constructor(
        scope: CoroutineScope,
        packagesState: MutableState<Any?>,
        store: StoreRepository,
        context: Context,
        controller: DownloadController,
        navigator: NavController,
        callback: (Any?) -> Unit,
        appsState: MutableState<Any?>
    ) {
        mode = 1
        this.scope = scope
        this.packagesState = packagesState
        this.store = store
        this.extra = context
        this.payload = controller
        this.navigator = navigator
        this.callback = callback
        this.appsState = appsState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // In mode 0 the argument must be a LazyListScope and in mode 1 an AppCard. Any
                // other type fails the cast.
                val list = value as LazyListScope
                list.item { StoreHeader() }
                list.item { AccountSection(packagesState, appsState) }
                val extraState = extra as MutableState<Any?>
                list.item { StoreActions(callback, navigator, extraState) }
                list.item { StoreLinks(navigator) }
                val profile = packagesState.value as UserProfile?
                val payloadState = payload as MutableState<String?>
                if (profile != null) {
                    list.item { ProfileCard(scope, packagesState, store, callback, payloadState) }
                }
                val payloadValue = payloadState.value
                if (payloadValue != null) {
                    list.item { ErrorText(text = payloadValue) }
                }
            }
            else -> {
                val card = value as AppCard
                // The check and the add run synchronously before launch, so a second tap on the
                // same card while the first job is pending finds the name already there and does
                // nothing.
                if (!(packagesState.value as Set<String>).contains(card.packageName)) {
                    packagesState.value = (packagesState.value as Set<String>) + card.packageName
                    val context = extra as Context
                    val controller = payload as DownloadController
                    scope.launch {
                        AppDownloadJob(card, store, context, controller, navigator, callback, appsState, packagesState).run()
                    }
                }
            }
        }
    }
}
