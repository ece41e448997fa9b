/*
 * Two-argument callback that casts its first argument to a Composer and passes a saved string, a
 * NavHostController and the flags to a composable in GaltaNorAppKt; the flags get bit 0 set and go
 * through updateChangedFlags first. Kind 0 calls AmethystTopBar(message, modifier, ...), and every
 * other kind calls BottomNavigation(modifier, message, ...), so the argument order differs between
 * the two.
 */
package app.ui;

public final class ErrorContentLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final androidx.navigation.NavHostController modifier;
    public final String message;
    public final int flags;

    /**
     * The parameter names don't match their use: the int goes to flags, the String to message and
     * the controller to modifier. This form always sets kind 0.
     */
    public ErrorContentLambda(int dropdownExpanded, String navController, androidx.navigation.NavHostController currentRoute) {
        this.kind = 0;
        this.message = navController;
        this.modifier = currentRoute;
        this.flags = dropdownExpanded;
    }

    /**
     * Here the caller chooses kind; passing 0 also routes to AmethystTopBar.
     */
    public ErrorContentLambda(androidx.navigation.NavHostController navController, String str, int currentRoute, int kind) {
        this.kind = kind;
        this.modifier = navController;
        this.message = str;
        this.flags = currentRoute;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                com.galtanor.store.ui.GaltaNorAppKt.AmethystTopBar(this.message, this.modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // Kind 1 and the default branch make the same call.
                int m1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                androidx.navigation.NavHostController currentDestination = this.modifier;
                com.galtanor.store.ui.GaltaNorAppKt.BottomNavigation(currentDestination, this.message, composer2, m1);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int m = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                androidx.navigation.NavHostController navController = this.modifier;
                com.galtanor.store.ui.GaltaNorAppKt.BottomNavigation(navController, this.message, composer3, m);
                return kotlin.Unit.INSTANCE;
        }
    }
}
