package app.ui;

/**
 * Recomposition forwarder: kind 0 draws AppTopBar, any other kind draws BottomNavBar.
 */
public final class ErrorContentLambda implements b3.e_2 {
    public final int kind;
    public final z1.q_2 modifier;
    public final String message;
    public final int flags;

    /**
     * Despite the names, the int is the changed flags, the String is the message and q_2 is the
     * destination.
     */
    public ErrorContentLambda(int dropdownExpanded, String navController, z1.q_2 currentRoute) {
        this.kind = 0;
        this.message = navController;
        this.modifier = currentRoute;
        this.flags = dropdownExpanded;
    }

    public ErrorContentLambda(z1.q_2 navController, String str, int currentRoute, int kind) {
        this.kind = kind;
        this.modifier = navController;
        this.message = str;
        this.flags = currentRoute;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                O.o_2 composer = (O.o_2) obj;
                ((Number) obj2).intValue();
                StoreComposables2.AppTopBar(O.b_2.B(this.flags | 1), composer, this.message, this.modifier);
                return N2.p_2.a;
            case 1:
                O.o_2 composer2 = (O.o_2) obj;
                ((Number) obj2).intValue();
                // Bit 1 forces the restarted call to recompose.
                int m1 = O.b_2.B(this.flags | 1);
                z1.q_2 currentDestination = this.modifier;
                AppScreens.BottomNavBar(m1, composer2, this.message, currentDestination);
                return N2.p_2.a;
            default:
                O.o_2 composer3 = (O.o_2) obj;
                ((Number) obj2).intValue();
                int m = O.b_2.B(this.flags | 1);
                z1.q_2 navController = this.modifier;
                AppScreens.BottomNavBar(m, composer3, this.message, navController);
                return N2.p_2.a;
        }
    }
}
