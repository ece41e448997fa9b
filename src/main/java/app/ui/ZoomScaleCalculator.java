/*
 * Maps an integer to a value for a navigation transition. It computes compareRoutes of the initial
 * and target destination routes, times the input, divided by 18. The sign and the boolean argument
 * are chosen by direction.
 */
package app.ui;

public final class ZoomScaleCalculator implements kotlin.jvm.functions.Function1 {
    public final int direction;
    public final androidx.compose.animation.AnimatedContentTransitionScope bounds;

    public ZoomScaleCalculator(androidx.compose.animation.AnimatedContentTransitionScope bounds, int direction) {
        this.direction = direction;
        this.bounds = bounds;
    }

    @Override
    public final Object invoke(Object value) {
        // The input must be a non-null Integer, since unboxing null throws.
        int intValue = (Integer) value;
        androidx.compose.animation.AnimatedContentTransitionScope bounds;
        // Direction 0 uses false and keeps the sign, 1 uses true and negates, 2 uses true and
        // keeps the sign, and any other value uses false and negates.
        switch (this.direction) {
            case 0:
                bounds = this.bounds;
                // Integer arithmetic multiplies before dividing and truncates toward zero. A
                // compareRoutes result of 1 with input 100 gives 100 / 18 = 5, and -1 gives -5.
                return NavDockKt.compareRoutes(((androidx.navigation.NavBackStackEntry) bounds.getInitialState()).getDestination().getRoute(), ((androidx.navigation.NavBackStackEntry) bounds.getTargetState()).getDestination().getRoute(), false) * intValue / 18;
            case 1:
                bounds = this.bounds;
                return -NavDockKt.compareRoutes(((androidx.navigation.NavBackStackEntry) bounds.getInitialState()).getDestination().getRoute(), ((androidx.navigation.NavBackStackEntry) bounds.getTargetState()).getDestination().getRoute(), true) * intValue / 18;
            case 2:
                bounds = this.bounds;
                return NavDockKt.compareRoutes(((androidx.navigation.NavBackStackEntry) bounds.getInitialState()).getDestination().getRoute(), ((androidx.navigation.NavBackStackEntry) bounds.getTargetState()).getDestination().getRoute(), true) * intValue / 18;
            default:
                bounds = this.bounds;
        }
        return -NavDockKt.compareRoutes(((androidx.navigation.NavBackStackEntry) bounds.getInitialState()).getDestination().getRoute(), ((androidx.navigation.NavBackStackEntry) bounds.getTargetState()).getDestination().getRoute(), false) * intValue / 18;
    }
}
