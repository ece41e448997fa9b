/*
 * Zero-argument action with two shapes, chosen by the constructor used. Kind 0 writes TRUE to
 * downloadState and null to busyState, then hands a ContactSubmitCoroutine, built from the
 * repository and seven state holders, to l3.z_2.x together with scope. Kind 1 acts on an optional
 * DownloadTask. With no task it hands a SelfUpdateDownload to l3.z_2.x. Otherwise it either hands
 * a MANAGE_UNKNOWN_APP_SOURCES intent to launcher or passes the task to BundleUtils.handleInstall.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.download.DownloadController;
import app.download.DownloadTask;
import app.util.BundleUtils;
import com.galtanor.store.data.StoreRepository;
import com.galtanor.store.data.api.SelfUpdateRelease;

public final class UpdateActionLambda implements b3.a_2 {

    public final int kind;

    /**
     * In kind 0, download, context, launcher and installer hold O.Z_2 state holders; in kind 1
     * they hold a DownloadTask, a Context, a c.f_2 and a DownloadController. installer2 holds a
     * StoreRepository in kind 0 and a SelfUpdateRelease in kind 1.
     */
    public final Object download;
    public final Object context;

    public final Object launcher;

    public final l3.x_2 scope;
    public final O.Z_2 downloadState;
    public final O.Z_2 busyState;

    public final b3.c_2 onAction;

    public final Object installer;

    public final Object installer2;
    public final O.Z_2 errorState;

    /**
     * Parameter order differs from field order here: the third state goes to errorState, and
     * states four to seven go to download, context, launcher and installer.
     */
    public UpdateActionLambda(O.Z_2 mutableState, O.Z_2 mutableState2, O.Z_2 mutableState3, O.Z_2 mutableState4, O.Z_2 mutableState5, O.Z_2 mutableState6, O.Z_2 mutableState7, b3.c_2 function1, StoreRepository storeRepository, l3.x_2 coroutineScope) {
        this.kind = 0;
        this.scope = coroutineScope;
        this.downloadState = mutableState;
        this.busyState = mutableState2;
        this.installer2 = storeRepository;
        this.errorState = mutableState3;
        this.download = mutableState4;
        this.context = mutableState5;
        this.launcher = mutableState6;
        this.installer = mutableState7;
        this.onAction = function1;
    }

    public UpdateActionLambda(DownloadTask downloadTask, Context context, c.f_2 activityLauncher, l3.x_2 coroutineScope, O.Z_2 mutableState, O.Z_2 mutableState2, O.Z_2 mutableState3, b3.c_2 function1, DownloadController downloadController, SelfUpdateRelease selfUpdateRelease) {
        this.kind = 1;
        this.download = downloadTask;
        this.context = context;
        this.launcher = activityLauncher;
        this.scope = coroutineScope;
        this.downloadState = mutableState;
        this.busyState = mutableState2;
        this.errorState = mutableState3;
        this.onAction = function1;
        this.installer = downloadController;
        this.installer2 = selfUpdateRelease;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Boolean bool = Boolean.TRUE;
                O.Z_2 mutableState = this.downloadState;
                mutableState.setValue(bool);
                O.Z_2 mutableState2 = this.busyState;
                // busyState is cleared before the coroutine is built, and both busyState and
                // downloadState are also passed into that coroutine.
                mutableState2.setValue(null);
                l3.z_2.x(this.scope, null, null, new ContactSubmitCoroutine((StoreRepository) this.installer2, this.errorState, (O.Z_2) this.download, (O.Z_2) this.context, (O.Z_2) this.launcher, (O.Z_2) this.installer, this.onAction, mutableState2, mutableState, null), 3);
                return N2.p_2.a;
            default:
                DownloadTask downloadTask = (DownloadTask) this.download;
                l3.x_2 coroutineScope = this.scope;
                O.Z_2 mutableState3 = this.busyState;
                O.Z_2 mutableState4 = this.errorState;
                b3.c_2 function1 = this.onAction;
                // With no task yet, errorState is cleared and the download coroutine is started
                // instead of any install step.
                if (downloadTask == null) {
                    BundleUtils.setBusy(mutableState3, true);
                    mutableState4.setValue(null);
                    l3.z_2.x(coroutineScope, null, null, new SelfUpdateDownload((DownloadController) this.installer, (SelfUpdateRelease) this.installer2, function1, mutableState4, mutableState3, null), 3);
                    return N2.p_2.a;
                }
                Context context = (Context) this.context;
                // Without permission to install unknown apps, remember the task and open the settings page first.
                if (Build.VERSION.SDK_INT >= 26 && !context.getPackageManager().canRequestPackageInstalls()) {
                    this.downloadState.setValue(downloadTask);
                    // For a package named a.b this builds the URI package:a.b.
                    Uri parse = Uri.parse("package:" + context.getPackageName());
                    Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", parse);
                    ((c.f_2) this.launcher).O(intent);
                    return N2.p_2.a;
                }
                // This line is reached on APIs below 26, or when installs are already allowed.
                BundleUtils.handleInstall(coroutineScope, mutableState3, mutableState4, function1, context, downloadTask);
                return N2.p_2.a;
        }
    }
}
