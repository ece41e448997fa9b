/*
 * Draws the device settings through a single Function3 whose kind field picks what to render. Any
 * non-zero kind draws a section titled with the translated "device" string, and that section's
 * content is a new instance with kind 0. Kind 0 draws a headline item and then two option pickers,
 * one for density and one for language. Each picker reads its current value from a MutableState
 * and writes changes through a PreferenceSaver kept in the composer, so the picker and its saver
 * share the same preferences and state. The first argument is ignored, the second must be the
 * composer and the third a Number.
 */
package app.ui

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import app.ui.SettingsComposables

internal class SettingsContent(
    private val preferences: SharedPreferences,
    private val densityState: MutableState<String>,
    private val languageState: MutableState<String>,
    private val onChange: (Array<String>) -> Unit,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                // These casts throw ClassCastException if the caller passes anything other than
                // the composer and a Number.
                val composer = p2 as O.o_2
                val changed = (p3 as Number).toInt()
                // Skips the group when nothing changed since the last composition
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.N()
                } else {
                    L.O0_2.a(
                        SettingsComposableSingletons.headlineContent,
                        null,
                        null,
                        SettingsComposableSingletons.supportingContent,
                        null,
                        null,
                        L.I0_2.a((composer.k(L.j0_2.a) as L.h0_2).p, composer, 510),
                        0.0f,
                        0.0f,
                        composer,
                        3078,
                        438,
                    )
                    val densityTitle = UiStrings.translate("density", composer)
                    val density = densityState.value
                    // Density choices are fixed: "auto" first, then the Android density buckets
                    // from lowest to highest.
                    val densityOptions = listOf("auto", "ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi")
                    // The density labels come from a shared instance, while the language labels
                    // get a new LabelMapper that carries onChange.
                    val densityLabel = DensityLabel.instance
                    // Remembers the saver until the preferences instance changes
                    composer.T(-410894343)
                    val densityKeyChanged = composer.i(preferences)
                    var densitySaver: Any? = composer.H()
                    if (densityKeyChanged || densitySaver === O.k_2.a) {
                        // The third argument is the only difference between the two savers built
                        // here: 0 for density and 1 for language.
                        densitySaver = PreferenceSaver(preferences, densityState, 0)
                        composer.e0(densitySaver)
                    }
                    composer.p(false)
                    SettingsComposables.sectionOptions(
                        densityTitle,
                        density,
                        densityOptions,
                        densityLabel,
                        null,
                        densitySaver as (String) -> Unit,
                        composer,
                        384,
                        16,
                    )
                    val languageTitle = UiStrings.translate("language", composer)
                    val language = languageState.value
                    // Language options are "auto" followed by the keys of UiStrings.translations
                    // in that map's iteration order, so each added translation becomes a
                    // selectable option.
                    val languageOptions = listOf("auto") + UiStrings.translations.keys
                    val languageLabel = LabelMapper(0, onChange)
                    composer.T(-410886629)
                    val languageKeyChanged = composer.i(preferences)
                    var languageSaver: Any? = composer.H()
                    if (languageKeyChanged || languageSaver === O.k_2.a) {
                        languageSaver = PreferenceSaver(preferences, languageState, 1)
                        composer.e0(languageSaver)
                    }
                    composer.p(false)
                    // Unlike the density picker, this one passes the tag "setting-language" where
                    // density passes null.
                    SettingsComposables.sectionOptions(
                        languageTitle,
                        language,
                        languageOptions,
                        languageLabel,
                        "setting-language",
                        languageSaver as (String) -> Unit,
                        composer,
                        24576,
                        0,
                    )
                }
            }
            else -> {
                val composer = p2 as O.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.N()
                } else {
                    SettingsComposables.section(
                        UiStrings.translate("device", composer),
                        W.e_2.d(-1927682986, SettingsContent(preferences, densityState, languageState, onChange, 0), composer),
                        composer,
                        48,
                    )
                }
            }
        }
        // Both branches end here, so the result is always Unit.
        return Unit
    }
}
