package app.ui;

import app.util.BundleUtils;

/**
 * Supplies a float, either raw (kind 0) or clamped to 0..1, for example 1.4 becomes 1.0.
 */
public final class FloatProvider implements b3.a_2 {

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
                return Float.valueOf(BundleUtils.clamp(this.value, 0.0f, 1.0f));
        }
    }
}
