/*
 * Handles four unrelated callbacks in one invoke, chosen by mode. Mode 0 sets a shared flag and
 * pushes a destination onto a NavBackStack. Mode 1 writes a download's state and error into its
 * SQLite row. Mode 2 saves a Wi‑Fi‑only toggle to Compose state and preferences, then launches a
 * coroutine. Every other mode acts on a tapped MobileSlide. The four untyped slots mean different
 * things in each mode, so a caller passing the wrong types gets a ClassCastException, and every
 * path returns Unit.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.sqlite.SQLiteConnection
import com.galtanor.store.data.api.MobileSlide
import app.download.DownloadController
import app.download.DownloadSettings
import app.download.DownloadState
import app.compose.util.UiHelpers
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nav.NavBackStackEntry
import nav.NavController
import nav.NavDestination
import screens.NavigateOptions
import app.ui.DownloadContinuation
import util.isValidUrl

/**
 * The slots are cast per mode: first is a BooleanRef in mode 0, DownloadSettings in mode 2 and a
 * NavController otherwise.
 */
class ActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val mode: Int
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                // The flag is set before the push, so it already reads true if push throws. The
                // destination in third is pushed with the optional Bundle in fourth, the received
                // entry and an empty list.
                val entry = p1 as NavBackStackEntry
                (first as kotlin.jvm.internal.Ref.BooleanRef).element = true
                (second as NavBackStack).push(third as NavDestination, fourth as android.os.Bundle?, entry, emptyList<Nothing>())
            }

            1 -> {
                val newState = second as DownloadState
                val downloadId = fourth as String
                val connection = p1 as SQLiteConnection
                // Placeholders are 1-based: 1 is the state name, 2 the error, 3 the id. The
                // finally block closes the statement even when a bind or step throws.
                val prepare = connection.prepare("UPDATE downloads SET state = ?, error = ? WHERE id = ?")
                try {
                    prepare.bindText(1, newState.name)
                    val error = (third as String?)
                    // A null error is bound as SQL NULL, which clears any earlier error stored in
                    // the row.
                    if (error == null) {
                        prepare.bindNull(2)
                    } else {
                        prepare.bindText(2, error)
                    }
                    prepare.bindText(3, downloadId)
                    // The update runs once. If no row has this id, nothing changes and nothing
                    // fails.
                    prepare.step()
                } finally {
                    prepare.close()
                }
            }

            2 -> {
                // The state is updated first, then stored under "wifi_only" with apply(), which
                // writes in the background.
                val newValue = p1 as Boolean
                (third as MutableState<Boolean>).value = newValue
                (first as DownloadSettings).prefs.edit().putBoolean("wifi_only", newValue).apply()
                // The launched coroutine is built from this controller and a null second argument.
                val downloadController = fourth as DownloadController
                (second as CoroutineScope).launch(block = DownloadContinuation(downloadController, null))
            }

            else -> {
                val navController = first as NavController
                val context = second as Context
                val onError = third as Function1<String, String>
                val slide = p1 as MobileSlide
                // App targets must be at most 255 characters and consist of at least two
                // dot-separated word segments, e.g. "a.b_1" passes but "ab" and "a..b" fail. On a
                // pass it navigates to "detail/<target>" and returns.
                if (slide.targetType == "app" && slide.target.length <= 255 && Pattern.compile("[a-zA-Z0-9_]+(?:\\.[a-zA-Z0-9_]+)+").matcher(slide.target).matches()) {
                    navController.navigate(UiHelpers.concat2("detail/", slide.target), NavigateOptions(15))
                    return Unit
                }
                // Any other targetType, or a URL that isValidUrl rejects, does nothing.
                if (slide.targetType == "url" && isValidUrl(slide.target)) {
                    // runCatching absorbs a failing startActivity, such as no app handling VIEW.
                    // The text onError returns for "error" is then stored in the MutableState held
                    // in fourth.
                    val result = runCatching { context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(slide.target))) }
                    if (result.isFailure) {
                        val error = onError.invoke("error")
                        (fourth as MutableState<String>).value = error
                    }
                }
            }
        }
        return Unit
    }
}
