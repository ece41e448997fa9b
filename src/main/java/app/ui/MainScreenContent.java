/*
 * Composable body of the main screen. It reads the container colour from the theme, builds
 * remembered top-bar and bottom-bar blocks from the current route key and controller, and lays out
 * a scaffold whose content block receives the captured application, back stack, view models, label
 * and callback. It then runs the settings effect. While the showSheet state holds true, it also
 * adds a modal sheet whose dismiss action and content both refer to that same state.
 */
package app.ui;

import com.galtanor.store.GaltaNorApplication;

public final class MainScreenContent implements functions.Func2 {
    public final GaltaNorApplication application;
    public final runtime.StateHolder showSheet;
    public final String key;
    public final navigation.RouteController route;
    public final boolean enabled;
    public final ReviewState navigator;
    public final androidx.lifecycle.c0_2 backStack;
    public final SettingsViewModel viewModel;
    public final AppListViewModel topAction;
    public final AppListViewModel bottomAction;
    public final String label;
    public final functions.Func1 callback;

    public MainScreenContent(GaltaNorApplication galtaNorApplication, runtime.StateHolder state, String string, navigation.RouteController routeController, boolean bl, ReviewState reviewState, androidx.lifecycle.c0_2 backStack, SettingsViewModel settingsViewModel, AppListViewModel appListViewModel, AppListViewModel appListViewModel2, String string2, functions.Func1 callback) {
        this.application = galtaNorApplication;
        this.showSheet = state;
        this.key = string;
        this.route = routeController;
        this.enabled = bl;
        this.navigator = reviewState;
        this.backStack = backStack;
        this.viewModel = settingsViewModel;
        this.topAction = appListViewModel;
        this.bottomAction = appListViewModel2;
        this.label = string2;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        runtime.ComposerHandle handle = (runtime.ComposerHandle) composer;
        // Bypasses the layout, the effect and the sheet when the low two bits of the changed flags
        // equal 2 and the composer reports skipping.
        if ((((Number) changed).intValue() & 3) == 2 && handle.isSkipping()) {
            handle.skipToGroupEnd();
        } else {
            long containerColor = ((material.ThemeColorSet) handle.read(material.ThemeLocals.LocalThemeColors)).containerColor;
            String key = this.key;
            navigation.RouteController route = this.route;
            // Both bars use RouteContentLambda with the same key and controller. Kind 0 yields the
            // top bar and kind 1 the bottom bar, and their distinct integer keys keep the two
            // remembered blocks apart.
            lambdas.ComposableBlock topBar = lambdas.BlockFactory.rememberBlock(1806948181, new RouteContentLambda(0, key, route), handle);
            lambdas.ComposableBlock bottomBar = lambdas.BlockFactory.rememberBlock(2043118004, new RouteContentLambda(1, key, route), handle);
            GaltaNorApplication galtaNorApplication = this.application;
            androidx.lifecycle.c0_2 backStack = this.backStack;
            String label = this.label;
            functions.Func1 callback = this.callback;
            boolean enabled = this.enabled;
            navigation.RouteController navController = this.route;
            ReviewState reviewState = this.navigator;
            SettingsViewModel settingsViewModel = this.viewModel;
            AppListViewModel appListViewModel = this.topAction;
            AppListViewModel appListViewModel2 = this.bottomAction;
            // The content block gets the enabled flag, key, route controller, review state, back
            // stack, settings view model and both list view models; topAction and bottomAction are
            // passed on as content parameters.
            material.ScaffoldLayout.Scaffold(null, topBar, bottomBar, null, null, 0, containerColor, 0L, null,
                    lambdas.BlockFactory.rememberBlock(1273883818, new UpdatesScaffoldContent(enabled, key, navController, reviewState, galtaNorApplication, backStack, settingsViewModel, appListViewModel, appListViewModel2, label, callback), handle), handle, 805306800);
            // Runs on every pass that is not skipped, after the scaffold, whether or not the sheet
            // is shown.
            effects.SettingsEffects.DownloadsScreen(galtaNorApplication.getAppSettings(), handle, 0);
            runtime.StateHolder showSheet = this.showSheet;
            // The sheet is composed only while the state holds true. When the state turns false,
            // the sheet's group is not emitted on the next pass.
            if ((Boolean) showSheet.getValue()) {
                handle.startGroup(-904690657);
                // The dismiss action is rebuilt only when the state object changes or nothing has
                // been remembered yet, so the sheet keeps the same action instance across
                // recompositions.
                boolean sheetChanged = handle.changed(showSheet);
                Object it = handle.rememberedValue();
                if (sheetChanged || it == runtime.SlotMarker.EMPTY) {
                    it = new ToggleStateAction(showSheet, 4);
                    handle.updateRememberedValue(it);
                }
                functions.Func0 dismiss = (functions.Func0) it;
                handle.endGroup(false);
                // The sheet content is a remembered ScreenContentLambda3 of kind 10 that also
                // receives the showSheet state and the application.
                material.SheetLayout.ModalSheet(dismiss, androidx.compose.ui.platform.TestTagKt.testTag(modifiers.EmptyModifier.INSTANCE, "quick-downloads-sheet"), null, 0.0F, null,
                        0L, 0L, 0.0F, 0L, null, null, null, lambdas.BlockFactory.rememberBlock(100309153, new ScreenContentLambda3(10, showSheet, galtaNorApplication), handle), handle, 48, 384);
            }
        }
        return base.UnitValue.INSTANCE;
    }
}
