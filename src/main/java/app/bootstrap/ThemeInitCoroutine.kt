package app.bootstrap

import androidx.compose.runtime.MutableState
import com.galtanor.store.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Resolves the theme from the stored value or [themePref], falling back to
 * amethyst-dark, and applies it to the activity.
 */
class ThemeInitCoroutine(
    private val activity: MainActivity,
    private val themePref: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Only the two amethyst values are accepted. A stored value wins over the preference, and null
     * or unknown values fall back to dark.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val stored = activity.storedTheme
        val pref = themePref.value
        val resolved = if (stored == "amethyst-light" || stored == "amethyst-dark") stored
            else if (pref == "amethyst-light" || pref == "amethyst-dark") pref
            else "amethyst-dark"
        activity.themeState.value = resolved
        // Reads resolvedTheme after themeState is set, so the splash theme follows the value just
        // assigned.
        activity.applySplashTheme(activity.resolvedTheme)
    }
}
