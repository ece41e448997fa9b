package app.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.ui.LinkItem
import app.ui.StoreViewModel
import com.galtanor.store.data.StoreRepository
import com.galtanor.store.data.StoreSettings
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
     * Kind 9; the receiver scope is not stored, only the context and the flag raised when no
     * storage settings screen opens.
     */
    constructor(scope: y.c_2, context: Context, dismissedOnce: MutableState<Boolean>) : this(9, context, dismissedOnce)

    /**
     * Kind 15; saveState is not stored, so the else branch always drops the entry without saving
     * anything.
     */
    constructor(state: z1.f_2, entry: z1.d_2, saveState: Boolean) : this(15, state, entry)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        // Every branch except 14 falls through to return Unit; only kind 14 yields a value, a new
        // repository.
        when (kind) {
            0 -> (first as A1.v_2).e(second as z1.d_2, false)
            1 -> {
                (first as MutableState<String?>).value = "register"
                (second as MutableState<Any?>).value = null
            }
            2 -> {
                val repository = second as StoreRepository
                (first as CoroutineScope).launch { repository.syncNow() }
            }
            3 -> {
                (first as StoreRepository).prefs.edit().clear().apply()
                val counter = second as MutableIntState
                counter.intValue = counter.intValue + 1
            }
            4 -> {
                val location = (second as MutableState<String?>).value
                (first as ActivityResultLauncher<Any?>).launch(location?.let { Uri.parse(it) })
            }
            5 -> {
                val context = first as Context
                val url = second as String?
                runCatching {
                    // Any failure to start the activity, including a null or unparsable url or no
                    // activity to handle it, is swallowed.
                    context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                }
            }
            6 -> (second as MutableState<String?>).value = first as String?
            7 -> {
                // Open the first collection that has any entries.
                val entry = (first as BootstrapData).collections.entries.firstOrNull { it.value.isNotEmpty() }
                if (entry != null) {
                    z1.q_2.b(second as z1.q_2, "collection/" + entry.key)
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
                // API 25 and later try the manage storage screen first; older versions go straight
                // to internal storage settings.
                val action = if (Build.VERSION.SDK_INT >= 25) {
                    "android.os.storage.action.MANAGE_STORAGE"
                } else {
                    "android.settings.INTERNAL_STORAGE_SETTINGS"
                }
                val opened = runCatching { context.startActivity(Intent(action)) }
                // On failure retry with internal storage settings; only if that also fails is the
                // flag set so the UI can show its fallback.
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
            11 -> (first as StoreViewModel).refresh(second as StoreSettings, true)
            12 -> {
                (first as MutableFloatState).floatValue = 1.0f
                (second as MutableState<Any?>).value = g0.b_2(0L)
            }
            13 -> (first as (L.h0_2?) -> Any?).invoke(second as L.h0_2?)
            14 -> return StoreRepository((first as Context).applicationContext, second as StoreSettings)
            else -> {
                // Drop the given entry and everything above it from the back stack.
                val state = first as z1.f_2
                val entry = second as z1.d_2
                // The back stack is replaced under the lock on state.a, so concurrent edits never
                // interleave with this rewrite.
                synchronized(state.a) {
                    val backStack = state.b
                    // Keeps only the entries before the first match; if the entry is absent,
                    // takeWhile keeps the whole stack unchanged.
                    backStack.j(null, (backStack.value as Iterable<*>).takeWhile { it != entry })
                }
            }
        }
        return Unit
    }
}
