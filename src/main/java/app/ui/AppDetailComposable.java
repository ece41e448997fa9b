package app.ui;

import app.download.DownloadTask;

/**
 * Recomposition lambda that calls AppDetailActions again with the captured detail, flag, name and
 * five callbacks.
 */
public final class AppDetailComposable implements b3.e_2 {
    public final DownloadTask detail;
    public final boolean flag;
    public final String name;
    public final b3.a_2 onInstall;
    public final b3.a_2 onUpdate;
    public final b3.a_2 onOpen;
    public final b3.a_2 onShare;
    public final b3.a_2 onBack;
    public final int changedBits;

    public AppDetailComposable(DownloadTask detail, boolean flag, String name, b3.a_2 onInstall, b3.a_2 onUpdate, b3.a_2 onOpen, b3.a_2 onShare, b3.a_2 onBack, int changedBits) {
        this.detail = detail;
        this.flag = flag;
        this.name = name;
        this.onInstall = onInstall;
        this.onUpdate = onUpdate;
        this.onOpen = onOpen;
        this.onShare = onShare;
        this.onBack = onBack;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        O.o_2 composer = (O.o_2) p1;
        ((Integer) p2).intValue();
        // The low bit is forced on in the change mask; the Integer argument is discarded.
        int changed = O.b_2.B(this.changedBits | 1);
        AppScreens.AppDetailActions(this.detail, this.flag, this.name, this.onInstall, this.onUpdate, this.onOpen, this.onShare, this.onBack, composer, changed);
        return N2.p_2.a;
    }
}
