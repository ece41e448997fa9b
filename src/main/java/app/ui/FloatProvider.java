/*
 * Zero-argument supplier of a boxed Float: kind 0 returns value unchanged, and any other kind
 * clamps it first, so 1.4f gives 1.0f and -0.2f gives 0.0f.
 */
package app.ui;

import kotlin.ranges.RangesKt;

public final class FloatProvider implements kotlin.jvm.functions.Function0 {

    public final int kind;

    public final float value;

    public FloatProvider(float value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Float.valueOf(this.value);
            default:
                // Kept within 0..1.
                return Float.valueOf(RangesKt.coerceIn(this.value, 0.0f, 1.0f));
        }
    }
}
