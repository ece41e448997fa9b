package app.ui;

import com.galtanor.store.data.api.MobileSlider;

/**
 * Restartable body for a slider item; both branches make the same call, so kind has no effect.
 */
public final class SliderContentWrapper implements b3.e_2 {
    public final int kind;
    public final MobileSlider slider;
    public final boolean enabled;
    public final b3.c_2 onClick;
    public final int changedFlags;

    public SliderContentWrapper(MobileSlider mobileSlider, boolean z, b3.c_2 function1, int i, int i2) {
        this.kind = i2;
        this.slider = mobileSlider;
        this.enabled = z;
        this.onClick = function1;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        O.o_2 composer = (O.o_2) obj;
        ((Number) obj2).intValue();
        switch (this.kind) {
            case 0:
                // Bit 0 forces recomposition of the restarted call.
                int iUpdateChangedFlags = O.b_2.B(this.changedFlags | 1);
                W1.C_2.b(this.slider, this.enabled, this.onClick, composer, iUpdateChangedFlags);
                break;
            default:
                int iUpdateChangedFlags2 = O.b_2.B(this.changedFlags | 1);
                W1.C_2.b(this.slider, this.enabled, this.onClick, composer, iUpdateChangedFlags2);
                break;
        }
        return N2.p_2.a;
    }
}
