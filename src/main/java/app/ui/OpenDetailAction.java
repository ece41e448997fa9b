package app.ui;

import com.galtanor.store.data.api.AppCard;

/**
 * Every kind navigates to the same detail route built from the card's package name.
 */
public final class OpenDetailAction implements b3.a_2 {
    public final AppCard card;
    public final int kind;
    public final z1.q_2 $navigator;

    public OpenDetailAction(int i, AppCard appCard, z1.q_2 navController) {
        this.kind = i;
        this.$navigator = navController;
        this.card = appCard;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Example: package name "x.y" gives route "detail/x.y".
                String route = d1.a_2.H("detail/", this.card.getPackageName());
                z1.q_2.b(this.$navigator, route);
                return N2.p_2.a;
            }
            case 1: {
                String route = d1.a_2.H("detail/", this.card.getPackageName());
                z1.q_2.b(this.$navigator, route);
                return N2.p_2.a;
            }
            case 2: {
                String route = d1.a_2.H("detail/", this.card.getPackageName());
                z1.q_2.b(this.$navigator, route);
                return N2.p_2.a;
            }
            case 3: {
                String route = d1.a_2.H("detail/", this.card.getPackageName());
                z1.q_2.b(this.$navigator, route);
                return N2.p_2.a;
            }
            case 4: {
                String route = d1.a_2.H("detail/", this.card.getPackageName());
                z1.q_2.b(this.$navigator, route);
                return N2.p_2.a;
            }
            default: {
                String route = d1.a_2.H("detail/", this.card.getPackageName());
                z1.q_2.b(this.$navigator, route);
                return N2.p_2.a;
            }
        }
    }
}
