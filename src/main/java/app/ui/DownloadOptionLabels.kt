/*
 * Implements a three-argument function that returns a language label for index 0 and an
 * InstallPolicy label for index 1. Any other index emits a Text and returns Unit. Every branch
 * casts its second argument to Composer.
 */
package app.ui

import androidx.compose.runtime.Composer
import app.download.InstallPolicy
import kotlin.jvm.functions.Function3

class DownloadOptionLabels(
    val index: Int,
    val stringProvider: (String) -> String,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        code: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? =
        when (index) {
            0 -> {
                val language = code as String
                val currentComposer = composer as Composer
                currentComposer.startReplaceableGroup(609781416)
                // The code auto is looked up through stringProvider. Any other code, say vi,
                // yields the supportedLanguages entry for vi, a middle dot, then vi itself.
                val result =
                    if (language == "auto") {
                        stringProvider("auto")
                    } else {
                        "${supportedLanguages[language]} · $language"
                    }
                // Ending the group inside also runs after the label exists, so start and end stay
                // paired before the value is returned.
                result.also { currentComposer.endReplaceableGroup() }
            }
            1 -> {
                val policy = code as String
                val currentComposer = composer as Composer
                currentComposer.startReplaceableGroup(-1381347760)
                val result =
                    stringProvider(
                        when (InstallPolicy.valueOf(policy)) {
                            InstallPolicy.ALWAYS -> "always"
                            InstallPolicy.FOREGROUND -> "foreground"
                            else -> "never"
                        },
                    )
                result.also { currentComposer.endReplaceableGroup() }
            }
            else -> {
                val currentComposer = composer as Composer
                // 0x11 is 17. A changed value of 16 with a skipping composer skips, while 17 or 0
                // re-emits the label.
                if ((((changed as Number).toInt() and 0x11) == 16) && currentComposer.skipping) {
                    currentComposer.skipToGroupEnd()
                } else {
                    Text(
                        stringProvider("clean_junk_files"),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        currentComposer,
                        0,
                        0,
                        131_070,
                    )
                }
                Unit
            }
        }
}
