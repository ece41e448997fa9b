/*
 * Composable block that draws one padded icon whose tint comes from the theme colour set: the
 * accent colour when primary is true, the muted colour otherwise.
 */
package app.ui;

public final class HeaderTextBox implements functions.Func2 {
    public final boolean primary;

    public HeaderTextBox(boolean bl) {
        this.primary = bl;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        runtime.ComposerHandle handle = (runtime.ComposerHandle) composer;
        // Skips the whole body when the low two bits of the changed flags equal 2 and the composer
        // reports skipping.
        if ((((Number) changed).intValue() & 3) == 2 && handle.isSkipping()) {
            handle.skipToGroupEnd();
        } else {
            graphics.VectorImage icon = icons.ArgumentChecks.icon();
            modifiers.UiModifier padding = androidx.compose.foundation.layout.c_2.j(androidx.compose.foundation.layout.a_2.k(modifiers.EmptyModifier.INSTANCE, 9),
                    20);
            long contentColor;
            // Each branch opens a group with its own key, so the two colour reads occupy separate
            // slots. The single endGroup below closes whichever group was opened.
            if (this.primary) {
                handle.startGroup(43730128);
                contentColor = ((material.ThemeColorSet) handle.read(material.ThemeLocals.LocalThemeColors)).accentColor;
            } else {
                handle.startGroup(43731726);
                contentColor = ((material.ThemeColorSet) handle.read(material.ThemeLocals.LocalThemeColors)).mutedColor;
            }
            handle.endGroup(false);
            material.IconView.Icon(icon, null, padding, contentColor, handle, 432, 0);
        }
        return base.UnitValue.INSTANCE;
    }
}
