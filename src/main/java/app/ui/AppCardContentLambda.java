/*
 * Two-argument callback whose first argument is cast to a composer; the constructor used chooses
 * one of two shapes. Kind 0 forwards a card, a modifier, an Integer and a click action to
 * StoreComposables2.AppCardItem. Kind 1 forwards an image vector, two strings and a modifier to
 * AppScreens.EmptyState. The Object fields are shared by both shapes and are cast back in invoke.
 */
package app.ui;

import com.galtanor.store.data.api.AppCard;

public final class AppCardContentLambda implements b3.e_2 {

    public final int kind;
    public final Object appCard;
    public final a0.r_2 modifier;
    public final Object title;
    public final Object onClick;
    public final int flags;
    public final int changed;

    public AppCardContentLambda(AppCard appCard, a0.r_2 modifier, Integer num, b3.a_2 function0, int flags, int changed) {
        this.kind = 0;
        this.appCard = appCard;
        this.modifier = modifier;
        this.title = num;
        this.onClick = function0;
        this.flags = flags;
        this.changed = changed;
    }

    public AppCardContentLambda(n0.f_2 imageVector, String str, String str2, a0.r_2 modifier, int flags, int changed) {
        this.kind = 1;
        // In this shape, appCard holds the n0.f_2, title holds the first string and onClick holds
        // the second; invoke casts them back in that order.
        this.appCard = imageVector;
        this.title = str;
        this.onClick = str2;
        this.modifier = modifier;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                O.o_2 composer = (O.o_2) obj;
                ((Number) obj2).intValue();
                StoreComposables2.AppCardItem((AppCard) this.appCard, this.modifier, (Integer) this.title, (b3.a_2) this.onClick, composer, O.b_2.B(this.flags | 1), this.changed);
                return N2.p_2.a;
            default:
                O.o_2 composer2 = (O.o_2) obj;
                ((Number) obj2).intValue();
                AppScreens.EmptyState((n0.f_2) this.appCard, (String) this.title, (String) this.onClick, this.modifier, composer2, O.b_2.B(this.flags | 1), this.changed);
                return N2.p_2.a;
        }
    }
}
