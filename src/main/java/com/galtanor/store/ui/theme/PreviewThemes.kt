package com.galtanor.store.ui.theme

/**
 * The light/dark Amethyst preview themes. The selected value defaults to
 * Amethyst Dark.
 */
object PreviewThemes {
    const val LIGHT = "amethyst-light"
    const val DARK = "amethyst-dark"

    /**
     * Membership here also sets the Amethyst flag in GaltaNorTheme. "orbit" is not listed, so
     * selected() turns a saved "orbit" into DARK.
     */
    val available = listOf(DARK, LIGHT)

    /** Resolve a stored preference, falling back to the dark default. */
    fun selected(saved: String?): String =
        saved?.takeIf { it in available } ?: DARK

    /** True for themes that render a light (bright) background. */
    fun isLight(theme: String): Boolean = theme == LIGHT || theme == "orbit"
}
