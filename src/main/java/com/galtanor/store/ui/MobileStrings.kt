/*
 * Supplies UI translations from a bundled JSON asset that maps language codes to key-to-text maps.
 * The language comes from a stored preference, or from the device locale when set to auto, and is
 * limited to codes in mobileLanguages. Composables read the strings and language from composition
 * locals. Every lookup falls back to English, then to the key itself.
 */
package com.galtanor.store.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.HttpException
import java.util.Locale

val LocalMobileLanguage = staticCompositionLocalOf { "vi" }
val LocalMobileStrings = staticCompositionLocalOf<Map<String, Map<String, String>>> { emptyMap() }
/**
 * linkedMapOf keeps this insertion order when iterated; its keys are the only language codes
 * mobileLanguage returns.
 */
val mobileLanguages = linkedMapOf(
    "en" to "English",
    "vi" to "Tiếng Việt",
    "zh" to "简体中文",
    "ja" to "日本語",
    "ko" to "한국어",
    "fr" to "Français",
    "es" to "Español",
    "pt" to "Português",
    "ru" to "Русский",
    "ar" to "العربية",
    "id" to "Indonesia",
    "de" to "Deutsch",
    "tr" to "Türkçe",
)

fun mobileLanguage(context: Context): String {
    val stored = context.getSharedPreferences("galtanor_device", Context.MODE_PRIVATE)
        .getString("language", "auto") ?: "auto"
    // Only the primary subtag is kept, e.g. a device tag of pt-BR becomes pt; an unsupported code
    // such as it then ends as en.
    val language = if (stored == "auto") Locale.getDefault().toLanguageTag().substringBefore('-') else stored
    return language.takeIf(mobileLanguages::containsKey) ?: "en"
}

fun loadMobileStrings(context: Context): Map<String, Map<String, String>> =
    context.assets.open("ui-strings.json").bufferedReader().use { reader ->
        Gson().fromJson(
            reader,
            object : TypeToken<Map<String, Map<String, String>>>() {}.type,
        )
    }

/**
 * Non-composable lookup for code outside composition; it reparses the asset and rereads
 * preferences on every call.
 */
fun mobileString(context: Context, key: String): String {
    val strings = loadMobileStrings(context)
    val language = mobileLanguage(context)
    return strings[language]?.get(key) ?: strings["en"]?.get(key) ?: key
}

@Composable
fun t(key: String): String {
    val strings = LocalMobileStrings.current
    val language = LocalMobileLanguage.current
    return strings[language]?.get(key) ?: strings["en"]?.get(key) ?: key
}

/**
 * Maps collection slugs to string keys; any unknown slug falls back to the editors_choice title.
 */
@Composable
fun mobileCollectionTitle(key: String): String = t(
    when (key) {
        "popular-apps-24h" -> "popular_apps_24h"
        "popular-games-24h" -> "popular_games_24h"
        "most-downloaded" -> "most_downloaded"
        "trending-now" -> "trending"
        "curated-for-you" -> "for_you"
        else -> "editors_choice"
    },
)

@Composable
fun translator(): (String) -> String {
    val strings = LocalMobileStrings.current
    val language = LocalMobileLanguage.current
    // Remembered per strings and language pair, so the returned lambda stays the same instance
    // until either changes.
    return remember(strings, language) {
        { key ->
            strings[language]?.get(key) ?: strings["en"]?.get(key) ?: key
        }
    }
}

/**
 * Non-HTTP errors give a null code and, like unlisted status codes, map to the generic error key.
 */
fun mobileErrorKey(error: Throwable): String = when ((error as? HttpException)?.code()) {
    422, 401, 403 -> "check_fields"
    429 -> "rate_limited"
    503 -> "not_configured"
    else -> "error"
}
