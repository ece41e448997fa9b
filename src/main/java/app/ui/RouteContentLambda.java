/*
 * Builds the top-bar and bottom-bar content for the main screen from the current route path and a
 * route controller. kind 0 draws the top bar and any other kind the bottom bar. Both skip when the
 * low two bits of the changed flags equal 2 and the composer reports skipping.
 */
package app.ui;

public final class RouteContentLambda implements functions.Func2 {
    public final int kind;
    public final String path;
    public final navigation.RouteController route;

    public RouteContentLambda(int kind, String path, navigation.RouteController route) {
        this.kind = kind;
        this.path = path;
        this.route = route;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            case 0: {
                runtime.ComposerHandle composer = (runtime.ComposerHandle) object;
                if ((((Number) object2).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // When the theme's ripple value is true, the full TopBar is drawn; otherwise
                    // only an icon action button is drawn.
                    boolean ripple = (Boolean) composer.read(app.theme.AppTheme.ripple);
                    String path = this.path;
                    navigation.RouteController route = this.route;
                    if (ripple) {
                        composer.startGroup(467389534);
                        StoreComposables2.TopBar(0, composer, path, route);
                    } else {
                        composer.startGroup(467390633);
                        // showBack is true only for paths beginning with detail/ or collection/.
                        // For example, detail/42 gives true and home gives false.
                        boolean showBack = text.StringHelpers.startsWith(path, "detail/", false) || text.StringHelpers.startsWith(path, "collection/", false);
                        composer.startGroup(467393050);
                        // The NavigationActions object is recreated only when a different
                        // controller instance arrives; otherwise the remembered one is reused.
                        boolean changed = composer.changedInstance(route);
                        Object it = composer.rememberedValue();
                        if (changed || it == runtime.SlotMarker.EMPTY) {
                            it = new NavigationActions(route, 11);
                            composer.updateRememberedValue(it);
                        }
                        functions.Func0 action = (functions.Func0) it;
                        composer.endGroup(false);
                        AppScreens.IconActionButton(showBack, action, composer, 0);
                    }
                    // Closes the outer group opened in either branch. The inner group of the else
                    // branch is already closed above.
                    composer.endGroup(false);
                }
                return base.UnitValue.INSTANCE;
            }
            default: {
                runtime.ComposerHandle composer = (runtime.ComposerHandle) object;
                if ((((Number) object2).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String path = this.path;
                    // No bottom bar is drawn on detail routes, while collection routes still get
                    // one.
                    if (!text.StringHelpers.startsWith(path, "detail/", false)) {
                        AppScreens.BottomBar(0, composer, path, this.route);
                    }
                }
                return base.UnitValue.INSTANCE;
            }
        }
    }
}
