/*
 * Draws a download-related screen again for one DownloadController. Kind 0 calls DownloadsScreen
 * with false and a final 2; any other kind calls LocalArchivesScreen. Both branches rebuild the
 * changed flags from the saved value and ignore the int passed to invoke.
 */
package app.ui;

import app.download.DownloadController;
import com.galtanor.store.ui.DownloadsScreenKt;

public final class ComposeJobWrapper implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final DownloadController job;
    public final int changedFlags;

    /**
     * The first int becomes changedFlags and the second becomes the kind.
     */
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
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                iUpdateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // false and 2 are fixed here; only the controller and the rebuilt flags come from
                // this object.
                DownloadsScreenKt.DownloadsScreen(this.job, false, composer, iUpdateChangedFlags, 2);
                objDownloadsScreen = kotlin.Unit.INSTANCE;
                break;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                iUpdateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                com.galtanor.store.ui.LocalArchivesScreenKt.LocalArchivesScreen(this.job, composer2, iUpdateChangedFlags);
                objDownloadsScreen = kotlin.Unit.INSTANCE;
                break;
        }
        return objDownloadsScreen;
    }
}
