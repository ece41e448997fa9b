/*
 * Builds the device profile that split selection uses. current() names the device kind from UI
 * mode, system features and screen width, takes ABIs from Build, and reads density and language
 * from a private preferences file, falling back to screen dpi and the default locale when a value
 * is absent or "auto".
 */
package com.galtanor.store.installer

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

/** The local device dimensions used to choose the splits of an install bundle. */
data class DeviceProfile(
    val profile: String,
    val abis: List<String>,
    val density: String,
    val language: String,
    val sdk: Int,
) {
    /**
     * Throws NoSuchElementException when abis is empty; current() checks this, but direct
     * construction does not.
     */
    val preferredAbi get() = abis.first()

    companion object {
        fun current(context: Context): DeviceProfile {
            val preferences = context.getSharedPreferences("galtanor_device", Context.MODE_PRIVATE)
            val metrics = context.resources.displayMetrics
            val type = context.getSystemService(UiModeManager::class.java)
            // The UI mode is tested first, so a 600dp-wide television is "tv", not "tablet".
            val kind = when {
                type?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION -> "tv"
                type?.currentModeType == Configuration.UI_MODE_TYPE_WATCH -> "watch"
                type?.currentModeType == Configuration.UI_MODE_TYPE_CAR -> "car"
                context.packageManager.hasSystemFeature(PackageManager.FEATURE_PC) -> "chromebook"
                context.packageManager.hasSystemFeature("android.software.xr.immersive") -> "xr"
                context.resources.configuration.smallestScreenWidthDp >= 600 -> "tablet"
                else -> "phone"
            }
            // distinct() keeps Build's preference order, so the first entry stays the device's
            // primary ABI.
            val abis = Build.SUPPORTED_ABIS.toList().distinct().also { require(it.isNotEmpty()) }
            return DeviceProfile(
                profile = kind,
                abis = abis,
                density = preferences.getString("density", null)?.takeIf { it != "auto" }
                    ?: densityName(metrics.densityDpi),
                language = preferences.getString("language", "auto")
                    ?.takeIf { it.isNotBlank() && it != "auto" }
                    ?: Locale.getDefault().toLanguageTag().substringBefore('-'),
                sdk = Build.VERSION.SDK_INT,
            )
        }

        // Bounds are inclusive: 213 dpi gives "hdpi" and 400 dpi gives "xxhdpi"; "tvdpi" is never
        // returned.
        private fun densityName(dpi: Int) = when {
            dpi <= 120 -> "ldpi"
            dpi <= 160 -> "mdpi"
            dpi <= 240 -> "hdpi"
            dpi <= 320 -> "xhdpi"
            dpi <= 480 -> "xxhdpi"
            else -> "xxxhdpi"
        }
    }
}
