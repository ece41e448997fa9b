package app.ui;

import app.versions.VersionScreens;

import com.galtanor.store.data.api.AppVersion;

import java.util.List;

/**
 * Recomposition lambda that calls VersionCard again with the captured arguments.
 */
public final class VersionCardComposable implements b3.e_2 {
    public final AppVersion version;
    public final boolean flag;
    public final List list;
    public final b3.e_2 first;
    public final b3.e_2 second;
    public final b3.a_2 onClick;
    public final int changedBits;

    public VersionCardComposable(AppVersion version, boolean flag, List list, b3.e_2 first, b3.e_2 second, b3.a_2 onClick, int changedBits) {
        this.version = version;
        this.flag = flag;
        this.list = list;
        this.first = first;
        this.second = second;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        O.o_2 composer = (O.o_2) p1;
        ((Integer) p2).intValue();
        // The low bit is forced on in the change mask; the Integer passed in is only unboxed and
        // then dropped.
        int changed = O.b_2.B(this.changedBits | 1);
        VersionScreens.VersionCard(this.version, this.flag, this.list, this.first, this.second, this.onClick, composer, changed);
        return N2.p_2.a;
    }
}
