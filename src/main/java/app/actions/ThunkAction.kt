/*
 * Packs many small UI actions into one zero-argument function object: kind picks a branch of
 * invoke, and first and second hold the values that branch casts and uses. Each kind must be
 * paired with values of the types its branch casts to, or invoke fails with a ClassCastException.
 * The two secondary constructors fix the kind at 9 and 15 from typed parameters. Every branch
 * returns Unit except kind 14, which builds and returns a StoreRepository, and the else branch
 * serves kind 15 and any other unmatched kind.
 */
package app.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.ui.geometry.Offset
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavigatorState
import androidx.navigation.compose.DialogNavigator
import app.ui.LinkItem
import app.ui.StoreViewModel
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.api.BootstrapData
import com.galtanor.store.data.api.MobileSlide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Zero-argument callbacks; [kind] selects the action, [first] and [second] are its captured values. */
class ThunkAction(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : () -> Any {

    /**
     * Only context and the flag are kept, as first and second, for the storage-settings branch;
     * scope is not stored.
     */
    constructor(scope: LazyItemScope, context: Context, dismissedOnce: MutableState<Boolean>) : this(9, context, dismissedOnce)

    /**
     * Keeps state and entry for the else branch, which pops entry; saveState is not stored, and
     * that branch always passes false.
     */
    constructor(state: NavigatorState, entry: NavBackStackEntry, saveState: Boolean) : this(15, state, entry)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (kind) {
            0 -> (first as DialogNavigator).popBackStack(second as NavBackStackEntry, false)
            1 -> {
                (first as MutableState<String?>).value = "register"
                (second as MutableState<Any?>).value = null
            }
            // Starts syncNow in the given scope and returns at once; invoke neither waits for the
            // sync nor sees its errors.
            2 -> {
                val repository = second as StoreRepository
                (first as CoroutineScope).launch { repository.syncNow() }
            }
            // Wipes every stored preference of the repository first, then bumps the counter by
            // one, e.g. from 3 to 4, so readers of that state see a new value after the reset.
            3 -> {
                (first as StoreRepository).prefs.edit().clear().apply()
                val counter = second as MutableIntState
                counter.intValue = counter.intValue + 1
            }
            4 -> {
                // An unset location hands null to the launcher instead of a parsed Uri.
                val location = (second as MutableState<String?>).value
                (first as ActivityResultLauncher<Any?>).launch(location?.let { Uri.parse(it) })
            }
            // Any failure in starting the viewer, such as no app handling the link, is caught and
            // dropped.
            5 -> {
                val context = first as Context
                val url = second as String?
                runCatching {
                    context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                }
            }
            6 -> (second as MutableState<String?>).value = first as String?
            7 -> {
                // Open the first collection that has any entries.
                val entry = (first as BootstrapData).collections.entries.firstOrNull { it.value.isNotEmpty() }
                // With no non-empty collection nothing happens; with several, the map's iteration
                // order decides which one opens.
                if (entry != null) {
                    (second as NavController).navigate("collection/" + entry.key)
                }
            }
            8 -> {
                val context = first as Context
                val link = second as LinkItem
                runCatching {
                    context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(link.url)))
                }
            }
            9 -> {
                val context = first as Context
                // MANAGE_STORAGE is tried on API 25 and up; older devices go straight to internal
                // storage settings.
                val action = if (Build.VERSION.SDK_INT >= 25) {
                    "android.os.storage.action.MANAGE_STORAGE"
                } else {
                    "android.settings.INTERNAL_STORAGE_SETTINGS"
                }
                // If the first screen fails to open, internal storage settings are tried next, and
                // only when that also fails is the flag set to true.
                val opened = runCatching { context.startActivity(Intent(action)) }
                if (opened.isFailure) {
                    val fallback = runCatching {
                        context.startActivity(Intent("android.settings.INTERNAL_STORAGE_SETTINGS"))
                    }
                    if (fallback.isFailure) {
                        (second as MutableState<Boolean>).value = true
                    }
                }
            }
            10 -> (first as (MobileSlide?) -> Any?).invoke(second as MobileSlide?)
            11 -> (first as StoreViewModel).load(second as StoreRepository, true)
            12 -> {
                (first as MutableFloatState).floatValue = 1.0f
                (second as MutableState<Any?>).value = Offset.Zero
            }
            13 -> (first as (ColorScheme?) -> Any?).invoke(second as ColorScheme?)
            // A new repository built on the application context of the given context, not on the
            // context itself.
            14 -> return StoreRepository((first as Context).applicationContext)
            else -> {
                // Drop the given entry and everything above it from the back stack.
                val state = first as NavigatorState
                val entry = second as NavBackStackEntry
                // pop keeps only the entries before the first match, under the state's lock; if the
                // entry is absent, the whole stack stays unchanged.
                state.pop(entry, false)
            }
        }
        return Unit
    }
}
