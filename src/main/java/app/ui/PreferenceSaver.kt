package app.ui

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

/** Sets the chosen density and persists it. */
fun densitySaver(preferences: SharedPreferences, density: MutableState<String>): (String) -> Unit = {
    density.value = it
    preferences.edit().putString("density", it).apply()
}

/** Sets the chosen language and persists it. */
fun languageSaver(preferences: SharedPreferences, language: MutableState<String>): (String) -> Unit = {
    language.value = it
    preferences.edit().putString("language", it).apply()
}
