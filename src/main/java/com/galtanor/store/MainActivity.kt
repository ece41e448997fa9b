/*
 * Hosts the store's Compose UI and keeps the activity theme, splash theme, window background and
 * system bars in line with one theme name. onCreate reads the saved choices from the "galtanor_ui"
 * preferences and resolves a single name into themeState. It applies that name to the activity
 * style, splash screen, window background and bars, then hands themeState, storedThemeState and
 * the preferences to AppScreen. The composed UI can change those states, and applySystemBarColors
 * and applySplashTheme can be called again later with new values.
 */
package com.galtanor.store

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.theme.AppTheme
import com.galtanor.store.ui.AppScreen

class MainActivity : ComponentActivity() {
    // Active theme, shared with the composed UI for the lifetime of this activity.
    internal val themeState = mutableStateOf("amethyst-dark")
    /**
     * Raw value of the "amethyst_theme" preference, null when nothing is saved; it is kept apart
     * from themeState because onCreate accepts only the two amethyst names as the active theme.
     */
    internal val storedThemeState = mutableStateOf<String?>(null)

    /**
     * One drawable instance is set as the window background, so later calls to
     * applySystemBarColors recolor the window by changing its color rather than replacing it.
     */
    private val backgroundColor = ColorDrawable()
    /**
     * Last appearance flags written to the bar controller; they start as null, so the first
     * applySystemBarColors call always writes both flags.
     */
    private var lastStatusBarLight: Boolean? = null
    private var lastNavBarLight: Boolean? = null

    internal val resolvedTheme: String get() = themeState.value
    internal val storedTheme: String? get() = storedThemeState.value

    /**
     * "amethyst-light" and "orbit" get the light style; every other name, including an unknown
     * one, gets the dark style.
     */
    private fun themeResourceFor(theme: String): Int = when (theme) {
        "amethyst-light", "orbit" -> R.style.Theme_GaltaNor_Light
        else -> R.style.Theme_GaltaNor_Dark
    }

    internal fun applySplashTheme(theme: String) {
        // setSplashScreenTheme exists only from Android 12 (API 31); on older versions this call
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreen.setSplashScreenTheme(themeResourceFor(theme))
        }
    }

    internal fun applySystemBarColors(colors: ColorScheme) {
        backgroundColor.color = colors.background.toArgb()

        // Bar colors are only set explicitly below API 35.
        if (Build.VERSION.SDK_INT < 35) {
            window.statusBarColor = colors.background.toArgb()
            // Below API 26 the navigation bar is black, which matches navBarLight being false
            // there, so its icons stay light.
            window.navigationBarColor = if (Build.VERSION.SDK_INT >= 26) colors.surfaceContainerLowest.toArgb() else Color.BLACK
        }

        // Light backgrounds get dark icons. For example, a background luminance of 0.5 is above
        // 0.179, so statusBarLight is true and the status bar draws dark icons, while a luminance
        // of 0.05 leaves it false.
        val statusBarLight = colors.background.luminance() > 0.179f
        val navBarLight = Build.VERSION.SDK_INT >= 26 && colors.surfaceContainerLowest.luminance() > 0.179f

        val decorView = window.decorView
        val controller = WindowInsetsControllerCompat(window, decorView)
        // Each flag is written only when it differs from the cached value, so repeated calls with
        // the same scheme don't touch the controller.
        if (lastStatusBarLight != statusBarLight) {
            controller.isAppearanceLightStatusBars = statusBarLight
            lastStatusBarLight = statusBarLight
        }
        if (lastNavBarLight != navBarLight) {
            controller.isAppearanceLightNavigationBars = navBarLight
            lastNavBarLight = navBarLight
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Resolve the initial theme once, before super.onCreate() so setTheme()
        // and the splash-screen install have the right theme at inflate time.
        val prefs = getSharedPreferences("galtanor_ui", MODE_PRIVATE)
        storedThemeState.value = prefs.getString("amethyst_theme", null)

        // Prefer the stored theme, then the admin default, falling back to amethyst-dark.
        val adminToken = prefs.getString("admin_default_theme", null)
        // Only the two amethyst names are accepted from either preference. For example, a stored
        // "orbit" with the admin default "amethyst-light" resolves to "amethyst-light". A stored
        // "orbit" with no admin default, or with an unknown one, resolves to "amethyst-dark".
        themeState.value = when {
            storedTheme == "amethyst-light" || storedTheme == "amethyst-dark" -> storedTheme!!
            adminToken != null -> when (adminToken) {
                "amethyst-light", "amethyst-dark" -> adminToken
                else -> "amethyst-dark"
            }
            else -> "amethyst-dark"
        }

        setTheme(themeResourceFor(resolvedTheme))
        val splash: SplashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)

        // The condition is false from the start, so the splash is dismissed as soon as the app can
        // draw.
        splash.setKeepOnScreenCondition { false }

        applySplashTheme(resolvedTheme)
        window.setBackgroundDrawable(backgroundColor)
        // The colors come from AppTheme's scheme for the same resolved name, so the window
        // background and bars follow the activity style set above.
        applySystemBarColors(AppTheme.colorSchemeFor(resolvedTheme))

        // Reuse the existing ComposeView if one is already attached.
        val existingView = (window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content))
            ?.getChildAt(0) as? androidx.compose.ui.platform.ComposeView
        // Both branches compose AppScreen with the same states and preferences. This branch leaves
        // out the owner tags and setContentView because the view is already in the window.
        if (existingView != null) {
            existingView.setParentCompositionContext(null)
            existingView.setContent {
                AppScreen(
                    themeState = themeState, storedThemeState = storedThemeState,
                    prefs = prefs,
                )
            }
        } else {
            val composeView = androidx.compose.ui.platform.ComposeView(this)
            composeView.setParentCompositionContext(null)
            composeView.setContent {
                AppScreen(
                    themeState = themeState, storedThemeState = storedThemeState,
                    prefs = prefs,
                )
            }
            // setContentView(View) doesn't set ViewTree*Owner tags, so do it
            // manually before attaching the view to the window.
            val decorView = window.decorView
            // Each owner is set only when none is found from the decor view, so owners that are
            // already present are kept.
            if (decorView.findViewTreeLifecycleOwner() == null) decorView.setViewTreeLifecycleOwner(this)
            if (decorView.findViewTreeViewModelStoreOwner() == null) decorView.setViewTreeViewModelStoreOwner(this)
            if (decorView.findViewTreeSavedStateRegistryOwner() == null) decorView.setViewTreeSavedStateRegistryOwner(this)
            setContentView(
                composeView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT),
            )
        }
    }

}
