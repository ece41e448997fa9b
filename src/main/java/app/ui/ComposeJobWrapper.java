package app.ui;

import app.download.DownloadController;
import app.ui2.StoreScreensKt;

/**
 * Restartable body taking the download controller; kind 0 draws the downloads screen, and any
 * other kind makes the other call.
 */
public final class ComposeJobWrapper implements b3.e_2 {
    public final int kind;
    public final DownloadController job;
    public final int changedFlags;

    public ComposeJobWrapper(DownloadController downloadController, int i, int i2) {
        this.kind = i2;
        this.job = downloadController;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int iUpdateChangedFlags;
        Object objDownloadsScreen;
        switch (this.kind) {
            case 0:
                O.o_2 composer = (O.o_2) obj;
                ((Number) obj2).intValue();
                // Bit 0 forces the restarted call to recompose.
                iUpdateChangedFlags = O.b_2.B(this.changedFlags | 1);
                StoreScreensKt.DownloadsScreen(this.job, composer, iUpdateChangedFlags);
                objDownloadsScreen = N2.p_2.a;
                break;
            default:
                O.o_2 composer2 = (O.o_2) obj;
                ((Number) obj2).intValue();
                iUpdateChangedFlags = O.b_2.B(this.changedFlags | 1);
                C3.l_2.f(this.job, composer2, iUpdateChangedFlags);
                objDownloadsScreen = N2.p_2.a;
                break;
        }
        return objDownloadsScreen;
    }
}
