package device

import android.content.Context
import android.content.SharedPreferences

/** The catalog-cache settings of this device (prefs galtanor_catalog_cache). */
class DeviceInfo(context: Context) {
    @JvmField
    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("galtanor_catalog_cache", Context.MODE_PRIVATE)

    /** The detail cache is used unless the user turned it off. */
    fun isPrivacyModeDisabled(): Boolean = prefs.getBoolean("enabled", true)

    /** The cache lifetime in milliseconds (the cache compares ages in ms): minutes, 1..1440, × 60000. */
    fun getCacheValiditySeconds(): Long = prefs.getInt("minutes", 15).coerceIn(1, 1440) * 60_000L
}
