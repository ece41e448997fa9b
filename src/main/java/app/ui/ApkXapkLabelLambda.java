package app.ui;

public final class ApkXapkLabelLambda implements b3.e_2 {
    /**
     * Colour value used for the label text.
     */
    public final long $skyLance;

    public ApkXapkLabelLambda(long j) {
        this.$skyLance = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        O.o_2 composer = (O.o_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
            composer.N();
        } else {
            // The text gets 8 horizontal and 4 vertical padding.
            a0.r_2 paddedModifier = androidx.compose.foundation.layout.a_2.l(a0.o_2.a, 8, 4);
            K0.N_2 style = ((L.V3) composer.k(L.W3.a)).o;
            // Limited to one line, with overflow mode 2.
            L.O3.b("APK / XAPK", paddedModifier, this.$skyLance, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, style, composer, 48, 3120, 55288);
        }
        return N2.p_2.a;
    }
}
