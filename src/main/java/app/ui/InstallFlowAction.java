/*
 * Bundles the state holders and helpers for one step of the install and download flows. On invoke
 * it either passes a job built from them to l3.z_2.x with the scope, or hands them to
 * VersionScreens.startDownload. Each constructor stores its arguments into the shared Object
 * fields in its own layout, and invoke casts them back by kind, so a field's meaning is fixed only
 * once kind is known. The loading and error holders are shared with the job or download they
 * start.
 */
package app.ui;

import android.content.Context;

import app.icons.MailIcons;
import app.versions.VersionScreens;

import com.galtanor.store.data.ApkArchiveScanner;
import com.galtanor.store.data.LocalArchive;
import com.galtanor.store.data.api.AppDetail;
import com.galtanor.store.data.api.AppVersion;
import com.galtanor.store.data.api.Artifact;

public final class InstallFlowAction implements b3.a_2 {
    public final l3.x_2 scope;
    public final O.Z_2 loading;
    public final O.Z_2 error;
    public final Object source;
    public final N2.c_2 callback;
    public final Object stateA;
    public final Object stateB;
    public final Object holder;
    // Selects the action run by invoke(); the runtime types of the Object fields depend on it.
    public final int kind;

    /**
     * Kind 1: source is the scanner, holder is the local archive, and stateA and stateB are the
     * two extra holders.
     */
    public InstallFlowAction(O.Z_2 loading, O.Z_2 error, O.Z_2 stateA, O.Z_2 stateB, b3.c_2 callback, LocalArchive localArchive, ApkArchiveScanner apkArchiveScanner, l3.x_2 scope) {
        this.kind = 1;
        this.scope = scope;
        this.loading = loading;
        this.error = error;
        this.source = apkArchiveScanner;
        this.holder = localArchive;
        this.callback = callback;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    /**
     * Kind 0: holder keeps the progress holder and source keeps the scanner.
     */
    public InstallFlowAction(l3.x_2 scope, O.Z_2 loading, O.e0_2 progress, O.Z_2 error, ApkArchiveScanner apkArchiveScanner, b3.c_2 callback, O.Z_2 stateA, O.Z_2 stateB) {
        this.kind = 0;
        this.scope = scope;
        this.loading = loading;
        this.holder = progress;
        this.error = error;
        this.source = apkArchiveScanner;
        this.callback = callback;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    /**
     * Kind 2: holder is the context and source is a second callback.
     */
    public InstallFlowAction(l3.x_2 scope, b3.c_2 callback, O.Z_2 loading, O.Z_2 error, Context context, O.Z_2 stateA, b3.c_2 source, O.Z_2 stateB) {
        this.kind = 2;
        this.scope = scope;
        this.callback = callback;
        this.loading = loading;
        this.error = error;
        this.holder = context;
        this.stateA = stateA;
        this.source = source;
        this.stateB = stateB;
    }

    /**
     * Kind 3: stateA is the string later written into loading, stateB is the download controller,
     * holder is the detail and source is the version.
     */
    public InstallFlowAction(String value, l3.x_2 scope, O.Z_2 loading, O.Z_2 error, app.download.DownloadController downloadController, AppDetail appDetail, AppVersion appVersion, b3.a_2 callback) {
        this.kind = 3;
        this.stateA = value;
        this.scope = scope;
        this.loading = loading;
        this.error = error;
        this.stateB = downloadController;
        this.holder = appDetail;
        this.source = appVersion;
        this.callback = callback;
    }

    /**
     * Used for kind 4, where value must be an Artifact, and for any kind above 4, where value must
     * be a String. In both cases holder must be a b3.e_2.
     */
    public InstallFlowAction(Object value, b3.e_2 action, l3.x_2 scope, O.Z_2 loading, O.Z_2 error, O.Z_2 stateA, AppVersion appVersion, b3.a_2 callback, int kind) {
        this.kind = kind;
        this.stateB = value;
        this.holder = action;
        this.scope = scope;
        this.loading = loading;
        this.error = error;
        this.stateA = stateA;
        this.source = appVersion;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        N2.p_2 unit = N2.p_2.a;
        switch (this.kind) {
            case 0:
                O.Z_2 loadingState = this.loading;
                // While MailIcons.getFlag reports loading, the call returns at once, so a second
                // call made while the flag is still set starts no second AppListLoader.
                if (!MailIcons.getFlag(loadingState)) {
                    // Loading is set, holder.i(0) is called and error is set to null before the
                    // job is built, so the job starts with no error from an earlier run in place.
                    loadingState.setValue(Boolean.TRUE);
                    ((O.e0_2) this.holder).i(0);
                    this.error.setValue(null);
                    l3.z_2.x(this.scope, null, null, new AppListLoader((ApkArchiveScanner) this.source, (b3.c_2) this.callback, this.scope, (O.e0_2) this.holder, (O.Z_2) this.stateA, (O.Z_2) this.stateB, this.error, loadingState, null), 3);
                }
                return unit;
            case 1:
                // Kind 1 writes null into loading and sets the flag held in error, then hands
                // DeleteDownloadedFileTask the same holders.
                this.loading.setValue(null);
                MailIcons.setFlag(this.error, true);
                l3.z_2.x(this.scope, null, null, new DeleteDownloadedFileTask((ApkArchiveScanner) this.source, (LocalArchive) this.holder, (b3.c_2) this.callback, (O.Z_2) this.stateA, (O.Z_2) this.stateB, this.error, null), 3);
                return unit;
            case 2:
                // Kind 2 changes no state itself; ImagePreloadLambda receives every holder and
                // both callbacks.
                l3.z_2.x(this.scope, null, null, new ImagePreloadLambda((b3.c_2) this.callback, this.loading, this.error, (Context) this.holder, (O.Z_2) this.stateA, (b3.c_2) this.source, (O.Z_2) this.stateB), 3);
                return unit;
            case 3:
                // Any non-null string in loading ends the call early, so a second call made before
                // loading returns to null queues nothing. Otherwise loading takes the stateA
                // string before QueueDownloadJob is built.
                if (((String) this.loading.getValue()) != null) return unit;
                String str = (String) this.stateA;
                this.loading.setValue(str);
                l3.z_2.x(this.scope, null, null, new QueueDownloadJob(str, this.error, (app.download.DownloadController) this.stateB, (AppDetail) this.holder, (AppVersion) this.source, (b3.a_2) this.callback, this.loading, null), 3);
                return unit;
            case 4:
                Artifact artifact = (Artifact) this.stateB;
                // The download type comes from the artifact, and the artifact also goes into the
                // ArtifactInvokeSuspend built around holder.
                VersionScreens.startDownload(this.scope, this.loading, this.error, (O.Z_2) this.stateA, (AppVersion) this.source, (b3.a_2) this.callback, artifact.getType(), new ArtifactInvokeSuspend((b3.e_2) this.holder, artifact, null));
                return unit;
            default:
                // Any kind outside 0 to 4 lands here and reads stateB as the type string.
                String type = (String) this.stateB;
                VersionScreens.startDownload(this.scope, this.loading, this.error, (O.Z_2) this.stateA, (AppVersion) this.source, (b3.a_2) this.callback, type, new StringInvokeSuspend((b3.e_2) this.holder, type, null));
                return unit;
        }
    }
}
