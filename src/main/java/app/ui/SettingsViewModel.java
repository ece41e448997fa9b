package app.ui;

/**
 * Every field starts empty, hidden or null; no other state is held here.
 */
public final class SettingsViewModel extends androidx.lifecycle.ViewModel {
    public final O.h0_2 input = O.b_2.t("");
    public final y.r_2 selection = new y.r_2(0, 0);
    public final O.h0_2 draft = O.b_2.t("");
    public final O.h0_2 status = O.b_2.t(O2.y_2.d);
    public final O.h0_2 passwordVisible = O.b_2.t(Boolean.FALSE);
    public final O.h0_2 error = O.b_2.t(null);
}
