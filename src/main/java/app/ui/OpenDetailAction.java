/*
 * Navigates to the detail route of one app card, built as detail/ followed by the card's package
 * name. Every kind, 0 through 4 and the default, runs the same steps, so kind only tags the
 * instance. The package name is read on each invocation, not at construction.
 */
package app.ui;

import com.galtanor.store.data.api.AppCard;

public final class OpenDetailAction implements kotlin.jvm.functions.Function0<Object> {
    public final AppCard card;
    public final int kind;
    public final androidx.navigation.NavController $navigator;

    /**
     * Kind comes first, then the card, then the navigator, while the fields are assigned navigator
     * before card.
     */
    public OpenDetailAction(int i, AppCard appCard, androidx.navigation.NavController navController) {
        this.kind = i;
        this.$navigator = navController;
        this.card = appCard;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Example: package name com.example.notes gives the route
                // detail/com.example.notes.
                String route = "detail/" + this.card.getPackageName();
                this.$navigator.navigate(route);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                String route = "detail/" + this.card.getPackageName();
                this.$navigator.navigate(route);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                String route = "detail/" + this.card.getPackageName();
                this.$navigator.navigate(route);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                String route = "detail/" + this.card.getPackageName();
                this.$navigator.navigate(route);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                String route = "detail/" + this.card.getPackageName();
                this.$navigator.navigate(route);
                return kotlin.Unit.INSTANCE;
            }
            // Any kind above 4 also lands here and builds the same route.
            default: {
                String route = "detail/" + this.card.getPackageName();
                this.$navigator.navigate(route);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
