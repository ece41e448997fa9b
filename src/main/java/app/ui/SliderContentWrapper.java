/*
 * Calls MobileHomeSlider again with a saved slider, enabled flag and click callback, so it can be
 * drawn again given only a composer. Both kind branches make the same call, so the kind value does
 * not change the output.
 */
package app.ui;

import com.galtanor.store.data.api.MobileSlider;

public final class SliderContentWrapper implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final MobileSlider slider;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function1 onClick;
    public final int changedFlags;

    /**
     * The fourth argument becomes changedFlags and the fifth becomes the kind.
     */
    public SliderContentWrapper(MobileSlider mobileSlider, boolean z, kotlin.jvm.functions.Function1 function1, int i, int i2) {
        this.kind = i2;
        this.slider = mobileSlider;
        this.enabled = z;
        this.onClick = function1;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        switch (this.kind) {
            case 0:
                // The int passed to invoke is ignored. The saved flags are sent again with bit 0
                // set, in both branches alike.
                int iUpdateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                com.galtanor.store.ui.HomeComponentsKt.MobileHomeSlider(this.slider, this.enabled, this.onClick, composer, iUpdateChangedFlags);
                break;
            default:
                int iUpdateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                com.galtanor.store.ui.HomeComponentsKt.MobileHomeSlider(this.slider, this.enabled, this.onClick, composer, iUpdateChangedFlags2);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
