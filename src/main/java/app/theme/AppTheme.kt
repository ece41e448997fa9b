/*
 * Builds the app's Material 3 look in one object: four fixed color schemes chosen by a theme name,
 * two type scales, a shape set and an easing curve. ThemedContent maps the name to a scheme with
 * colorSchemeFor and keeps the scheme on screen in remembered state. On each change of target it
 * starts themeTransition, which writes blend-mixed schemes into that state frame by frame. Whether
 * the name is in PreviewThemes.available decides the provided ripple and LocalAmethystDesign flags
 * and which type scale is used. The scheme shown is reported back through onThemeChanged after
 * each composition.
 */
package app.theme

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galtanor.store.ui.theme.LocalAmethystDesign
import com.galtanor.store.ui.theme.PreviewThemes

object AppTheme {
    /**
     * Reads false where no provider is above. ThemedContent provides true for names in
     * PreviewThemes.available. Because it is static, a changed value recomposes everything under
     * the provider, not only its readers.
     */
    val ripple = staticCompositionLocalOf { false }

    /**
     * Display styles are not named here, so they keep Typography's own defaults. Each entry is a
     * size and a line height in sp plus a weight, on FontFamily.Default; for example, bodyLarge is
     * 15sp text on a 23sp line.
     */
    val typography = Typography(
        headlineLarge = textStyle(30, 36, FontWeight.SemiBold),
        headlineMedium = textStyle(26, 32, FontWeight.SemiBold),
        headlineSmall = textStyle(23, 29, FontWeight.SemiBold),
        titleLarge = textStyle(20, 26, FontWeight.SemiBold),
        titleMedium = textStyle(16, 22, FontWeight.Medium),
        titleSmall = textStyle(14, 20, FontWeight.Medium),
        bodyLarge = textStyle(15, 23, FontWeight.Normal),
        bodyMedium = textStyle(14, 21, FontWeight.Normal),
        bodySmall = textStyle(12, 18, FontWeight.Normal),
        labelLarge = textStyle(14, 20, FontWeight.Medium),
        labelMedium = textStyle(12, 17, FontWeight.Medium),
        labelSmall = textStyle(11, 15, FontWeight.Medium),
    )

    // Bundled font resources, one per weight
    private val appFontFamily = FontFamily(
        Font(2131165184, FontWeight.Normal),
        Font(2131165185, FontWeight.Medium),
        Font(2131165186, FontWeight.SemiBold),
        Font(2131165187, FontWeight.Bold),
        Font(2131165188, FontWeight.ExtraBold),
    )

    /**
     * Used when the theme name is in PreviewThemes.available. The display styles, labelMedium and
     * labelSmall come from typography unchanged and stay on FontFamily.Default. The rest switch to
     * appFontFamily and mostly step up a weight; for example, headlineLarge goes from 30/36
     * SemiBold to 30/38 ExtraBold. Object properties are initialized top to bottom, so
     * appFontFamily and typography must stay declared above this one, or they would be read before
     * they are set.
     */
    val largeTypography = Typography(
        displayLarge = typography.displayLarge,
        displayMedium = typography.displayMedium,
        displaySmall = typography.displaySmall,
        headlineLarge = textStyle(30, 38, FontWeight.ExtraBold).copy(fontFamily = appFontFamily),
        headlineMedium = textStyle(26, 34, FontWeight.Bold).copy(fontFamily = appFontFamily),
        headlineSmall = textStyle(22, 30, FontWeight.Bold).copy(fontFamily = appFontFamily),
        titleLarge = textStyle(19, 26, FontWeight.Bold).copy(fontFamily = appFontFamily),
        titleMedium = textStyle(16, 23, FontWeight.SemiBold).copy(fontFamily = appFontFamily),
        titleSmall = textStyle(14, 21, FontWeight.SemiBold).copy(fontFamily = appFontFamily),
        bodyLarge = textStyle(15, 23, FontWeight.Normal).copy(fontFamily = appFontFamily),
        bodyMedium = textStyle(14, 21, FontWeight.Normal).copy(fontFamily = appFontFamily),
        bodySmall = textStyle(12, 18, FontWeight.Normal).copy(fontFamily = appFontFamily),
        labelLarge = textStyle(14, 20, FontWeight.SemiBold).copy(fontFamily = appFontFamily),
        labelMedium = typography.labelMedium,
        labelSmall = typography.labelSmall,
    )

    /**
     * The Int overload of RoundedCornerShape takes a percentage of the shape's smaller side, not
     * dp. A 40dp-high chip using small gets 4dp corners, and a value of 50 would give a full pill.
     */
    val shapes = Shapes(
        extraSmall = RoundedCornerShape(6),
        small = RoundedCornerShape(10),
        medium = RoundedCornerShape(14),
        large = RoundedCornerShape(18),
        extraLarge = RoundedCornerShape(24),
    )

    /**
     * This is the standard ease-in-out cubic curve. It is slow at both ends and symmetric about
     * its midpoint, so a transition is half done at half its duration.
     */
    val easeInOut = CubicBezierEasing(0.42f, 0.00f, 0.58f, 1.00f)

    /**
     * Fallback dark scheme for any name colorSchemeFor does not match. Roles left out, such as
     * tertiary, take darkColorScheme's defaults, and blend mixes those defaults when moving to or
     * from this scheme.
     */
    val defaultColors = darkColorScheme(
        primary = Color(0xFF64D8BD),
        onPrimary = Color(0xFF082C23),
        primaryContainer = Color(0xFF183B32),
        onPrimaryContainer = Color(0xFFA2EFDB),
        secondary = Color(0xFFA4BAB2),
        onSecondary = Color(0xFF182A24),
        secondaryContainer = Color(0xFF25352F),
        onSecondaryContainer = Color(0xFFD9E8E1),
        background = Color(0xFF101815),
        onBackground = Color(0xFFEDF3EF),
        surface = Color(0xFF101815),
        onSurface = Color(0xFFEDF3EF),
        surfaceVariant = Color(0xFF27332D),
        onSurfaceVariant = Color(0xFFAABBB1),
        surfaceTint = Color(0xFF64D8BD),
        error = Color(0xFFFFB4A5),
        onError = Color(0xFF5B1B0F),
        errorContainer = Color(0xFF47251F),
        onErrorContainer = Color(0xFFFFDAD2),
        outline = Color(0xFF62756A),
        outlineVariant = Color(0xFF2D3B33),
        surfaceContainer = Color(0xFF1B2620),
        surfaceContainerHigh = Color(0xFF233029),
        surfaceContainerHighest = Color(0xFF2D3A32),
        surfaceContainerLow = Color(0xFF16201B),
        surfaceContainerLowest = Color(0xFF0C120F),
    )

    /**
     * Light scheme for the name orbit. tertiary, onError, errorContainer and onErrorContainer are
     * not set here and come from lightColorScheme's defaults.
     */
    val orbitColors = lightColorScheme(
        primary = Color(0xFF087A4B),
        onPrimary = Color.White,
        primaryContainer = Color(0xFFD7F4E2),
        onPrimaryContainer = Color(0xFF073D28),
        secondary = Color(0xFF57695E),
        onSecondary = Color.White,
        secondaryContainer = Color(0xFFE5EEE7),
        onSecondaryContainer = Color(0xFF253B2E),
        background = Color(0xFFF8FAF7),
        onBackground = Color(0xFF152019),
        surface = Color(0xFFFFFFFF),
        onSurface = Color(0xFF18231D),
        surfaceVariant = Color(0xFFE8EEE9),
        onSurfaceVariant = Color(0xFF596860),
        surfaceTint = Color(0xFF087A4B),
        error = Color(0xFFB3261E),
        outline = Color(0xFF738277),
        outlineVariant = Color(0xFFDCE4DA),
        surfaceContainer = Color(0xFFEBF0E9),
        surfaceContainerHigh = Color(0xFFE5ECE3),
        surfaceContainerHighest = Color(0xFFDDE6DA),
        surfaceContainerLow = Color(0xFFF0F4EF),
        surfaceContainerLowest = Color.White,
    )

    val amethystDarkColors = darkColorScheme(
        primary = Color(0xFFD0BCFF),
        onPrimary = Color(0xFF3C0091),
        primaryContainer = Color(0xFFA078FF),
        onPrimaryContainer = Color(0xFF24005A),
        secondary = Color(0xFFFFC640),
        onSecondary = Color(0xFF402D00),
        secondaryContainer = Color(0xFF493816),
        onSecondaryContainer = Color(0xFFFFDF9F),
        tertiary = Color(0xFFDDB7FF),
        onTertiary = Color(0xFF490080),
        background = Color(0xFF16111F),
        onBackground = Color(0xFFE8DFF3),
        surface = Color(0xFF221D2C),
        onSurface = Color(0xFFE8DFF3),
        surfaceVariant = Color(0xFF383241),
        onSurfaceVariant = Color(0xFFCBC3D7),
        surfaceTint = Color(0xFFD0BCFF),
        error = Color(0xFFFFB4AB),
        onError = Color(0xFF690005),
        errorContainer = Color(0xFF93000A),
        onErrorContainer = Color(0xFFFFDAD6),
        outline = Color(0xFF958EA0),
        outlineVariant = Color(0xFF494454),
        surfaceContainer = Color(0xFF221D2C),
        surfaceContainerHigh = Color(0xFF2D2836),
        surfaceContainerHighest = Color(0xFF383241),
        surfaceContainerLow = Color(0xFF1E1927),
        surfaceContainerLowest = Color(0xFF100C19),
    )

    val amethystLightColors = lightColorScheme(
        primary = Color(0xFF630ED4),
        onPrimary = Color.White,
        primaryContainer = Color(0xFF7C3AED),
        onPrimaryContainer = Color(0xFFEDE0FF),
        secondary = Color(0xFF904D00),
        onSecondary = Color.White,
        secondaryContainer = Color(0xFFFFDCC3),
        onSecondaryContainer = Color(0xFF663500),
        tertiary = Color(0xFF7300C6),
        onTertiary = Color.White,
        background = Color(0xFFFFF7FF),
        onBackground = Color(0xFF21182B),
        surface = Color.White,
        onSurface = Color(0xFF21182B),
        surfaceVariant = Color(0xFFEDDDF8),
        onSurfaceVariant = Color(0xFF4A4455),
        surfaceTint = Color(0xFF732EE4),
        error = Color(0xFFBA1A1A),
        onError = Color.White,
        errorContainer = Color(0xFFFFDAD6),
        onErrorContainer = Color(0xFF93000A),
        outline = Color(0xFF7B7487),
        outlineVariant = Color(0xFFE5D9ED),
        surfaceContainer = Color(0xFFF7E9FF),
        surfaceContainerHigh = Color(0xFFF2E2FE),
        surfaceContainerHighest = Color(0xFFEDDDF8),
        surfaceContainerLow = Color(0xFFFBF0FF),
        surfaceContainerLowest = Color.White,
    )

    /**
     * theme is a plain name. content is wrapped in MaterialTheme with the resolved scheme, which
     * may be a mid-transition mix.
     */
    @Composable
    fun ThemedContent(theme: String, onThemeChanged: (ColorScheme) -> Unit, content: @Composable () -> Unit) {
        // Computed on every composition; it sets both provided flags and picks largeTypography
        // over typography.
        val shouldRipple = theme in PreviewThemes.available

        // colorSchemeFor returns the same object for a given name each time. This keeps the
        // LaunchedEffect key steady across recompositions and lets themeTransition's identity
        // check see that nothing changed.
        val target = colorSchemeFor(theme)
        // Remembered without a key, so after target changes this still holds the scheme shown
        // before, which themeTransition uses as the start of the blend. On first composition it
        // already equals target, so no animation runs.
        val themeState = remember { mutableStateOf(target) }
        val progress = remember { Animatable(1f) }
        // Restarts only when target changes, because the second key is a constant. A restart
        // cancels a running transition, which leaves themeState at its last blended frame, so the
        // new run starts from that mix instead of jumping.
        LaunchedEffect(target, true) { themeTransition(true, target, progress, themeState) }
        // During a transition this is a copy of target in which only the roles blend lists are
        // mixed. Roles it does not list, such as tertiaryContainer or scrim, take target's values
        // at once.
        val colors = themeState.value
        // Runs after every successful composition. Reading themeState.value above makes this scope
        // recompose as the animation writes new schemes, so onThemeChanged also receives the
        // intermediate schemes, not only the final one.
        SideEffect { onThemeChanged(colors) }
        CompositionLocalProvider(
            ripple provides shouldRipple,
            LocalAmethystDesign provides shouldRipple,
        ) {
            MaterialTheme(
                colorScheme = colors,
                typography = if (shouldRipple) largeTypography else typography,
                shapes = shapes,
                content = content,
            )
        }
    }

    /**
     * Exact, case-sensitive match on the name; any other name falls back to defaultColors rather
     * than failing.
     */
    fun colorSchemeFor(theme: String): ColorScheme = when (theme) {
        "orbit" -> orbitColors
        "amethyst-dark" -> amethystDarkColors
        "amethyst-light" -> amethystLightColors
        else -> defaultColors
    }

    // Mixes every color of two schemes at fraction t
    fun blend(start: ColorScheme, end: ColorScheme, t: Float): ColorScheme = end.copy(
            primary = lerp(start.primary, end.primary, t),
            onPrimary = lerp(start.onPrimary, end.onPrimary, t),
            primaryContainer = lerp(start.primaryContainer, end.primaryContainer, t),
            onPrimaryContainer = lerp(start.onPrimaryContainer, end.onPrimaryContainer, t),
            secondary = lerp(start.secondary, end.secondary, t),
            onSecondary = lerp(start.onSecondary, end.onSecondary, t),
            secondaryContainer = lerp(start.secondaryContainer, end.secondaryContainer, t),
            onSecondaryContainer = lerp(start.onSecondaryContainer, end.onSecondaryContainer, t),
            tertiary = lerp(start.tertiary, end.tertiary, t),
            onTertiary = lerp(start.onTertiary, end.onTertiary, t),
            background = lerp(start.background, end.background, t),
            onBackground = lerp(start.onBackground, end.onBackground, t),
            surface = lerp(start.surface, end.surface, t),
            onSurface = lerp(start.onSurface, end.onSurface, t),
            surfaceVariant = lerp(start.surfaceVariant, end.surfaceVariant, t),
            onSurfaceVariant = lerp(start.onSurfaceVariant, end.onSurfaceVariant, t),
            surfaceTint = lerp(start.surfaceTint, end.surfaceTint, t),
            error = lerp(start.error, end.error, t),
            onError = lerp(start.onError, end.onError, t),
            errorContainer = lerp(start.errorContainer, end.errorContainer, t),
            onErrorContainer = lerp(start.onErrorContainer, end.onErrorContainer, t),
            outline = lerp(start.outline, end.outline, t),
            outlineVariant = lerp(start.outlineVariant, end.outlineVariant, t),
            surfaceContainer = lerp(start.surfaceContainer, end.surfaceContainer, t),
            surfaceContainerHigh = lerp(start.surfaceContainerHigh, end.surfaceContainerHigh, t),
            surfaceContainerHighest = lerp(start.surfaceContainerHighest, end.surfaceContainerHighest, t),
            surfaceContainerLow = lerp(start.surfaceContainerLow, end.surfaceContainerLow, t),
            surfaceContainerLowest = lerp(start.surfaceContainerLowest, end.surfaceContainerLowest, t),
        )

    /**
     * Every custom style is built here with FontFamily.Default, so largeTypography swaps the
     * family afterwards with copy. Both numbers are in sp, so text follows the user's font size
     * setting.
     */
    fun textStyle(size: Int, lineHeight: Int, weight: FontWeight): TextStyle = TextStyle(
        fontSize = size.sp,
        fontWeight = weight,
        fontFamily = FontFamily.Default,
        lineHeight = lineHeight.sp,
    )
}
