package app.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.HttpException
import java.io.BufferedReader
import java.util.Locale

/**
 * Defaults to "en" so lookups outside a provider still resolve against the English catalogue.
 */
val currentLanguage = staticCompositionLocalOf { "en" }
/**
 * Keyed by language code, then by string key; empty by default, so lookups return the key itself.
 */
val translations = staticCompositionLocalOf { emptyMap<String, Map<String, String>>() }

/** Languages the UI offers, by language code; [resolveLanguage] falls back to English for others. */
val supportedLanguages = linkedMapOf(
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

fun loadMobileStrings(context: Context): Map<String, Map<String, String>> =
    BufferedReader(context.assets.open("ui-strings.json").reader()).use {
        // An anonymous TypeToken subclass keeps the nested generic type, so the parse yields maps
        // of strings.
        Gson().fromJson(it, object : TypeToken<Map<String, Map<String, String>>>() {}.type)
    }

/** The app's effective UI language from device settings, mapped into supported set. */
fun resolveLanguage(context: Context): String {
    val selected = context.getSharedPreferences("galtanor_device", android.content.Context.MODE_PRIVATE)
        .getString("language", "auto") ?: "auto"
    // Only the language part of the locale is used, so "pt-BR" and "pt-PT" both map to "pt".
    val raw = if (selected == "auto") Locale.getDefault().toLanguageTag().substringBefore('-') else selected
    // Unsupported codes fall back to "en", so callers can index the catalogue without checking.
    return raw.takeIf { it in supportedLanguages } ?: "en"
}

/** Looks up a key for the device language, falling back to English, then the key itself. */
fun translate(context: Context, key: String): String {
    // Reopens and parses the asset on every call; in composables, use the composition locals
    // instead.
    val catalogue = loadMobileStrings(context)
    val lang = resolveLanguage(context)
    // Missing in the chosen language falls back to English, then to the raw key, so the result is
    // never null.
    return catalogue[lang]?.get(key) ?: catalogue["en"]?.get(key) ?: key
}

@Composable
fun localize(key: String): String = translations.current[currentLanguage.current]?.get(key)
    ?: translations.current["en"]?.get(key)
    ?: key

@Composable
fun rememberTranslator(): (String) -> String {
    val all = translations.current
    val lang = currentLanguage.current
    // Rebuilt only when the catalogue or language changes, so the lambda stays stable across
    // recompositions.
    return remember(all, lang) { { key: String -> all[lang]?.get(key) ?: all["en"]?.get(key) ?: key } }
}

/** Maps an API error to a stable UI-string key. */
fun errorCode(e: Throwable): String = when ((e as? HttpException)?.code()) {
    // Auth and validation failures share one message; other statuses and non-HTTP errors fall to
    // "error".
    422, 401, 403 -> "check_fields"
    429 -> "rate_limited"
    503 -> "not_configured"
    else -> "error"
}

@Composable
fun sectionLabel(key: String): String = localize(
    when (key) {
        "trending-now" -> "trending"
        "curated-for-you" -> "for_you"
        "most-downloaded" -> "most_downloaded"
        "popular-apps-24h" -> "popular_apps_24h"
        "popular-games-24h" -> "popular_games_24h"
        else -> "editors_choice"
    },
)

/** [errorCode] of this error, for callers that read it as a property. */
val Throwable.errorCode: String get() = errorCode(this)

/** The helpers above under the name some callers qualify them with. */
object UiStrings {
    @Composable
    fun localize(key: String): String = app.ui.localize(key)

    fun errorCode(e: Throwable): String = app.ui.errorCode(e)
}
