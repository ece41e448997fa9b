package app.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The current Material colour scheme, under the name app/ui's SettingsScreens reads it by. */
object ThemeLocals {
    val current: ColorScheme
        /**
         * ReadOnlyComposable: this reads composition locals only and adds no group of its own.
         */
        @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme
}

/** The current Material typography, under the name app/ui's SettingsScreens reads it by. */
object ThemeColorsLocal {
    val current: Typography
        @Composable @ReadOnlyComposable get() = MaterialTheme.typography
}

/** The shortened field names the decompiled release reads the scheme and typography by. */
val ColorScheme.a get() = primary
val ColorScheme.f get() = secondary
val ColorScheme.s get() = onSurfaceVariant
val Typography.k get() = bodyMedium
