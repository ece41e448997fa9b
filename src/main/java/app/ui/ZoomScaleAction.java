/*
 * Applies one zoom gesture step: it scales the stored zoom by the factor given as the first
 * argument and updates the stored offset from the pivot.
 */
package app.ui;

public final class ZoomScaleAction implements b3.f_2 {
    public final O.d0_2 zoomState;
    public final O.Z_2 scaleState;

    public ZoomScaleAction(O.d0_2 zoomState, O.Z_2 scaleState) {
        this.zoomState = zoomState;
        this.scaleState = scaleState;
    }

    @Override
    public final Object d(Object p1, Object p2, Object p3) {
        float floatValue = ((Float) p1).floatValue();
        g0.b_2 pivot = (g0.b_2) p2;
        ((Float) p3).getClass();
        O.d0_2 mutableFloatState = this.zoomState;
        // The new zoom is the old one times the factor, passed with the bounds 1.0f and 5.0f to
        // X1.u_2.t. A zoom of 2 and a factor of 1.5 give 3 before that call.
        mutableFloatState.i(X1.u_2.t(mutableFloatState.h() * floatValue, 1.0f, 5.0f));
        // At the base zoom the offset resets to zero.
        long offset = 0;
        // The zoom is read after the update, so a step that brings it to 1.0f or below drops the
        // offset at once.
        if (!(mutableFloatState.h() <= 1.0f)) {
            O.Z_2 mutableState = this.scaleState;
            offset = g0.b_2.i(((g0.b_2) mutableState.getValue()).a, pivot.a);
        }

        this.scaleState.setValue(new g0.b_2(offset));
        return N2.p_2.a;
    }
}
