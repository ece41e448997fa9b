/*
 * Captures every argument of one DownloadsScreenKt.DownloadRow call: a download task, a flag, a
 * name, five callbacks and the changed flags. It replays that call with the composer passed as the
 * first argument of invoke.
 */
package app.ui;

import com.galtanor.store.data.download.DownloadTask;

public final class AppDetailComposable implements kotlin.jvm.functions.Function2 {
    public final DownloadTask detail;
    public final boolean flag;
    public final String name;
    public final kotlin.jvm.functions.Function0 onInstall;
    public final kotlin.jvm.functions.Function0 onUpdate;
    public final kotlin.jvm.functions.Function0 onOpen;
    public final kotlin.jvm.functions.Function0 onShare;
    public final kotlin.jvm.functions.Function0 onBack;
    /**
     * Saved changed flags. invoke sets their lowest bit and runs them through updateChangedFlags
     * rather than forwarding them as stored.
     */
    public final int changedBits;

    public AppDetailComposable(DownloadTask detail, boolean flag, String name, kotlin.jvm.functions.Function0 onInstall, kotlin.jvm.functions.Function0 onUpdate, kotlin.jvm.functions.Function0 onOpen, kotlin.jvm.functions.Function0 onShare, kotlin.jvm.functions.Function0 onBack, int changedBits) {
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ((Integer) p2).intValue();
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        // The callbacks reach DownloadRow in the order they were captured: onInstall, onUpdate,
        // onOpen, onShare, then onBack.
        com.galtanor.store.ui.DownloadsScreenKt.DownloadRow(this.detail, this.flag, this.name, this.onInstall, this.onUpdate, this.onOpen, this.onShare, this.onBack, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
