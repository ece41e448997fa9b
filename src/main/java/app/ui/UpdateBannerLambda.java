/*
 * Two-argument body, run with a composer, that picks one of three outcomes each time it runs. When
 * isBusy is false, store is AVAILABLE and release is set, it shows an action built as a kind-1
 * UpdateActionLambda. Failing that, when isBusy is false and errorState holds a value, it shows an
 * InstallFlowAction on the ota-retry control. Otherwise it emits no control. The composer keeps
 * both actions and rebuilds them only when a tracked input changes.
 */
package app.ui;

import android.content.Context;

import app.download.DownloadController;
import app.download.DownloadState;
import app.download.DownloadTask;
import com.galtanor.store.data.VersionState;
import com.galtanor.store.data.api.SelfUpdateRelease;
import java.io.File;

public final class UpdateBannerLambda implements b3.e_2 {

    public final Context context;
    public final DownloadController installer;
    public final l3.x_2 appScope;
    public final b3.c_2 onInstall;
    public final b3.c_2 onRetry;
    public final DownloadTask download;
    public final c.f_2 scope;
    public final SelfUpdateRelease release;
    public final O.Z_2 isBusy;
    public final O.Z_2 errorMessage;
    public final O.Z_2 isDismissed;
    public final O.Z_2 errorState;
    public final O.Z_2 progressState;
    public final O.Z_2 retryState;
    public final VersionState store;

    /**
     * Field names don't follow parameter names: activityLauncher is kept in scope, coroutineScope
     * in appScope, mutableState2 in isDismissed and mutableState3 in errorMessage.
     */
    public UpdateBannerLambda(VersionState versionState, SelfUpdateRelease selfUpdateRelease, DownloadTask downloadTask, Context context, c.f_2 activityLauncher, l3.x_2 coroutineScope, b3.c_2 function1, DownloadController downloadController, b3.c_2 function12, O.Z_2 mutableState, O.Z_2 mutableState2, O.Z_2 mutableState3, O.Z_2 mutableState4, O.Z_2 mutableState5, O.Z_2 mutableState6) {
        this.store = versionState;
        this.release = selfUpdateRelease;
        this.download = downloadTask;
        this.context = context;
        this.scope = activityLauncher;
        this.appScope = coroutineScope;
        this.onInstall = function1;
        this.installer = downloadController;
        this.onRetry = function12;
        this.isBusy = mutableState;
        this.isDismissed = mutableState2;
        this.errorMessage = mutableState3;
        this.errorState = mutableState4;
        this.progressState = mutableState5;
        this.retryState = mutableState6;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        O.Z_2 mutableState;
        O.o_2 composer = (O.o_2) obj;
        // The body is skipped only when the low two bits of the second argument equal 2 and
        // composer.x() is true. For example, 2 with x() true takes the N() path, while 3 always
        // runs the body.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.x()) {
            boolean boolean1 = true;
            if (!((Boolean) this.isBusy.getValue()).booleanValue() && this.store == VersionState.AVAILABLE && this.release != null) {
                composer.T(-1987597807);
                DownloadTask downloadTask = this.download;
                // A completed download whose file still exists can be installed directly.
                DownloadTask downloadTask2 = null;
                if (downloadTask != null && downloadTask.state == DownloadState.COMPLETED) {
                    String str = downloadTask.localPath;
                    if (str != null && new File(str).isFile()) {
                        downloadTask2 = downloadTask;
                    }
                }
                // boolean1, passed on as z2, becomes false when isDismissed is true. It also
                // becomes false when there is no installable file and O2.o_2.b0 matches the
                // download's state (null with no download) against DOWNLOADING, QUEUED, RESOLVING
                // and PAUSED. Example: a COMPLETED download whose file is present sets
                // downloadTask2, so the second test is skipped and only isDismissed decides.
                if (((Boolean) this.isDismissed.getValue()).booleanValue() || (downloadTask2 == null && O2.o_2.b0((Iterable) O2.m_2.r0(new DownloadState[]{DownloadState.DOWNLOADING, DownloadState.QUEUED, DownloadState.RESOLVING, DownloadState.PAUSED}), downloadTask != null ? downloadTask.state : null))) {
                    boolean1 = false;
                }
                boolean z2 = boolean1;
                // The tag string is ota-install when downloadTask2 is set, and ota-download
                // otherwise.
                a0.r_2 modifier = androidx.compose.ui.platform.a_2.a(a0.o_2.a, downloadTask2 != null ? "ota-install" : "ota-download");
                composer.T(-756847303);
                // Only these seven values are tracked. isDismissed, errorMessage and errorState
                // are captured when the action is built but are not checked, so any new captured
                // value must be added here, or the stored action keeps the old value.
                boolean changedValue = composer.g(downloadTask2) | composer.i(this.context) | composer.i(this.scope) | composer.i(this.appScope) | composer.g(this.onInstall) | composer.i(this.installer) | composer.i(this.release);
                Object rememberedValue = composer.H();
                if ((changedValue) || rememberedValue == O.k_2.a) {
                    DownloadTask downloadTask3 = downloadTask2;
                    Context context = this.context;
                    b3.c_2 function1 = this.onInstall;
                    l3.x_2 coroutineScope = this.appScope;
                    O.Z_2 mutableState2 = this.errorMessage;
                    O.Z_2 mutableState3 = this.isDismissed;
                    DownloadController downloadController = this.installer;
                    SelfUpdateRelease selfUpdateRelease = this.release;
                    // errorMessage fills UpdateActionLambda's downloadState slot, and isDismissed
                    // fills its busyState slot.
                    rememberedValue = new UpdateActionLambda(downloadTask3, context, this.scope, coroutineScope, mutableState2, mutableState3, this.errorState, function1, downloadController, selfUpdateRelease);
                    composer.e0(rememberedValue);
                }
                b3.a_2 function0Alias = (b3.a_2) rememberedValue;
                // Every T call in this method is matched by a p(false) before returning: two pairs
                // in each branch that shows a control, and one pair in the empty branch. Keep them
                // balanced when editing.
                composer.p(false);
                L.x2_2.b(function0Alias, modifier, z2, null, null, null, null, null, null, W.e_2.d(-938902278, new OtaButtonLabel(downloadTask2, 0), composer), composer, 805306368, 504);
                composer.p(false);
                return N2.p_2.a;
            }
            // This point is reached when isBusy is true, store isn't AVAILABLE or release is null.
            // Because the update branch always returns, the retry check runs only in those cases.
            mutableState = this.isBusy;
        } else {
            composer.N();
            return N2.p_2.a;
        }
        if (!((Boolean) mutableState.getValue()).booleanValue() && this.errorState.getValue() != null) {
            composer.T(-756807668);
            composer.T(-756807380);
            // Only appScope, context, onRetry and onInstall are tracked; isBusy, errorState,
            // progressState and retryState are captured without being checked.
            boolean changed = composer.i(this.appScope) | composer.i(this.context) | composer.i(this.onRetry) | composer.g(this.onInstall);
            Object rememberedValue2 = composer.H();
            if (changed || rememberedValue2 == O.k_2.a) {
                rememberedValue2 = new InstallFlowAction(this.appScope, this.onInstall, this.isBusy, this.errorState, this.context, this.progressState, this.onRetry, this.retryState);
                composer.e0(rememberedValue2);
            }
            b3.a_2 function0Alias2 = (b3.a_2) rememberedValue2;
            composer.p(false);
            L.x2_2.i(function0Alias2, androidx.compose.ui.platform.a_2.a(a0.o_2.a, "ota-retry"), false, null, null, null, null, null, null, ComposableSingletonsB.composableA, composer, 805306416, 508);
            composer.p(false);
            return N2.p_2.a;
        }
        // Example: with isBusy true, both branches above are skipped and the body ends here with
        // only this T/p(false) pair.
        composer.T(-1986110892);
        composer.p(false);
        return N2.p_2.a;
    }
}
