/*
 * Turns a theme name into a complete Material 3 theme for the composable content it wraps.
 * GaltaNorTheme picks one of four color schemes from the name. It picks the Amethyst or store type
 * scale depending on whether the name is in PreviewThemes.available. It publishes that same flag
 * through LocalAmethystDesign, then hands colors, type and the shared StoreShapes to
 * MaterialTheme. All palettes, type scales and shapes are private immutable values built once, so
 * callers pass only a string. Screens read the result through MaterialTheme and
 * LocalAmethystDesign.
 */
package com.galtanor.store.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtanor.store.R

/**
 * One corner set shared by every palette; GaltaNorTheme never swaps it. Radii grow step by step
 * from extraSmall (6 dp) to extraLarge (24 dp), so components given a larger shape slot get
 * visibly rounder corners.
 */
private val StoreShapes = Shapes(
    extraSmall = RoundedCornerShape(6.dp),
    small = RoundedCornerShape(10.dp),
    medium = RoundedCornerShape(14.dp),
    large = RoundedCornerShape(18.dp),
    extraLarge = RoundedCornerShape(24.dp),
)

/** A system sans serif text style with the given size, line height and weight. */
private fun type(size: Int, height: Int, weight: FontWeight = FontWeight.Normal): TextStyle = TextStyle(
    fontFamily = FontFamily.SansSerif,
    fontWeight = weight,
    fontSize = size.sp,
    lineHeight = height.sp,
)

/** The default type scale, set in the system sans serif. */
private val StoreTypography = Typography(
    headlineLarge = type(30, 36, FontWeight.SemiBold),
    headlineMedium = type(26, 32, FontWeight.SemiBold),
    headlineSmall = type(23, 29, FontWeight.SemiBold),
    titleLarge = type(20, 26, FontWeight.SemiBold),
    titleMedium = type(16, 22, FontWeight.Medium),
    titleSmall = type(14, 20, FontWeight.Medium),
    bodyLarge = type(15, 23),
    bodyMedium = type(14, 21),
    bodySmall = type(12, 18),
    labelLarge = type(14, 20, FontWeight.Medium),
    labelMedium = type(12, 17, FontWeight.Medium),
    labelSmall = type(11, 15, FontWeight.Medium),
)

/**
 * True when the active palette belongs to the Amethyst design family.
 */
val LocalAmethystDesign: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }

/**
 * Maps each weight to its own bundled font resource, so a style's fontWeight chooses the file. For
 * example, headlineLarge in AmethystTypography asks for ExtraBold and resolves to jakarta_800,
 * while the body styles use the default Normal weight and get jakarta_400. Removing a resource
 * whose weight a style still requests leaves Compose to pick the nearest remaining weight.
 */
private val Jakarta = FontFamily(
    Font(R.font.jakarta_400, FontWeight.Normal),
    Font(R.font.jakarta_500, FontWeight.Medium),
    Font(R.font.jakarta_600, FontWeight.SemiBold),
    Font(R.font.jakarta_700, FontWeight.Bold),
    Font(R.font.jakarta_800, FontWeight.ExtraBold),
)

/**
 * The Amethyst type scale — headlines, titles, body and large labels set in
 * the bundled Jakarta family; the smaller labels keep the store styles.
 */
private val AmethystTypography: Typography = StoreTypography.copy(
    headlineLarge = type(30, 38, FontWeight.ExtraBold).copy(fontFamily = Jakarta),
    headlineMedium = type(26, 34, FontWeight.Bold).copy(fontFamily = Jakarta),
    headlineSmall = type(22, 30, FontWeight.Bold).copy(fontFamily = Jakarta),
    titleLarge = type(19, 26, FontWeight.Bold).copy(fontFamily = Jakarta),
    titleMedium = type(16, 23, FontWeight.SemiBold).copy(fontFamily = Jakarta),
    titleSmall = type(14, 21, FontWeight.SemiBold).copy(fontFamily = Jakarta),
    bodyLarge = type(15, 23).copy(fontFamily = Jakarta),
    bodyMedium = type(14, 21).copy(fontFamily = Jakarta),
    bodySmall = type(12, 18).copy(fontFamily = Jakarta),
    labelLarge = type(14, 20, FontWeight.SemiBold).copy(fontFamily = Jakarta),
)

/** The Amethyst dark palette — near-black violet surfaces, lavender accent. */
private val ObsidianAmethyst = darkColorScheme(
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

/** The Amethyst light palette — off-white surfaces, restrained violet. */
private val CyberAmethyst = lightColorScheme(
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

/** The default "Studio" dark palette — mint-teal accent on deep green-gray surfaces. */
private val Studio = darkColorScheme(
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
 * The "Orbit" light palette — green accent on light surfaces.
 */
private val Orbit = lightColorScheme(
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

/**
 * App theme. [theme] picks the palette: one of the [PreviewThemes] Amethyst
 * variants, "orbit", or the default Studio palette for anything else.
 * The Amethyst variants also switch to the Amethyst type scale and set
 * [LocalAmethystDesign] so screens can adapt their surfaces.
 */
@Composable
fun GaltaNorTheme(theme: String, content: @Composable () -> Unit) {
    // The flag is true only for the two names in PreviewThemes.available. "orbit", any unknown
    // name and an empty string all give false, so they keep StoreTypography and report false
    // through LocalAmethystDesign. Any name added to that list also needs a branch in the when
    // below. Without one it would get Amethyst type and the flag but fall through to the Studio
    // colors.
    val amethyst = theme in PreviewThemes.available
    // Matching is exact and case-sensitive. The literals equal PreviewThemes.DARK and
    // PreviewThemes.LIGHT. So "amethyst-light" gives CyberAmethyst with amethyst true, while
    // "Amethyst-Light" gives Studio with amethyst false. Unknown names fall back to Studio here.
    // This differs from PreviewThemes.selected, which falls back to Amethyst Dark, so a caller
    // wanting that default must resolve the name through selected before passing it in.
    val colors = when (theme) {
        "amethyst-dark" -> ObsidianAmethyst
        "amethyst-light" -> CyberAmethyst
        "orbit" -> Orbit
        else -> Studio
    }
    // The provider wraps MaterialTheme so that both the flag and the Material theme are visible to
    // content. LocalAmethystDesign is a static composition local, so changing its value recomposes
    // the whole content subtree rather than only the places that read it. Outside this provider
    // the local reads its default of false.
    CompositionLocalProvider(LocalAmethystDesign provides amethyst) {
        // The colorScheme, typography and shapes set here become what MaterialTheme.colorScheme,
        // MaterialTheme.typography and MaterialTheme.shapes return inside content. The typography
        // choice reuses the same amethyst flag as the composition local, so the type scale and
        // LocalAmethystDesign always agree for any given theme name.
        MaterialTheme(
            colorScheme = colors,
            typography = if (amethyst) AmethystTypography else StoreTypography,
            shapes = StoreShapes,
            content = content,
        )
    }
}
