package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal

/** The theme's design switch, read by the bottom bar of [app.ui.StoreComposables] to pick its selected icon colour. */
val LocalUseContainerColors: ProvidableCompositionLocal<Boolean> get() = AppTheme.ripple
