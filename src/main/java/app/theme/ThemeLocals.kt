package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal

/** The theme's design switch, which [app.ui.ArtifactRow] reads to show its warning as a card. */
val LocalWarningAsCard: ProvidableCompositionLocal<Boolean> get() = AppTheme.ripple

/** The theme's two typographies and its shapes, as [app.ui.ThemedContent] names them. */
val DefaultTypography get() = AppTheme.typography
/**
 * The alternate typography is the theme's large typography, not a separate set.
 */
val AlternateTypography get() = AppTheme.largeTypography
val AppShapes get() = AppTheme.shapes
