/*
 * Click handler that either sends the user to the per-app setting for installing unknown apps or,
 * once installs are permitted, starts a PrepareInstallJob in the given scope. The sourcesAllowed
 * flag works as a guard: it is set to true before the job is launched, and the job receives it
 * along with errorState. While the flag stays true, further calls do nothing.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.compose.runtime.MutableState;
import com.galtanor.store.data.download.DownloadTask;
import com.galtanor.store.installer.ArtifactInstaller;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class InstallPermissionAction implements Function0 {
    public final Context context;
    public final CoroutineScope scope;
    public final MutableState sourcesAllowed;
    public final MutableState errorState;
    public final ArtifactInstaller repository;
    public final DownloadTask installUseCase;

    public InstallPermissionAction(Context context, CoroutineScope scope, MutableState sourcesAllowed, MutableState errorState, ArtifactInstaller repository, DownloadTask installUseCase) {
        this.context = context;
        this.scope = scope;
        this.sourcesAllowed = sourcesAllowed;
        this.errorState = errorState;
        this.repository = repository;
        this.installUseCase = installUseCase;
    }

    @Override
    public final Object invoke() {
        // Without permission to install packages, open the system setting for this app first
        if (Build.VERSION.SDK_INT >= 26 && !this.context.getPackageManager().canRequestPackageInstalls()) {
            // Below API 26 the permission check is skipped and the else branch runs directly; the
            // package: URI points the settings screen at this app only.
            Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + this.context.getPackageName()));
            this.context.startActivity(intent);
        } else {
            MutableState mutableState = this.sourcesAllowed;
            if (!((Boolean) mutableState.getValue()).booleanValue()) {
                // The flag is set and the old error cleared before launch, so a second invoke
                // cannot start another job and no earlier error remains while this one runs.
                mutableState.setValue(Boolean.TRUE);
                this.errorState.setValue(null);
                ArtifactInstaller repository = this.repository;
                DownloadTask installUseCase = this.installUseCase;
                PrepareInstallJob prepareInstall = new PrepareInstallJob(repository, installUseCase, this.errorState, this.sourcesAllowed);
                // EmptyCoroutineContext adds nothing to the scope's own context, and
                // CoroutineStart.DEFAULT schedules the job at once; the returned Job is not kept,
                // so it can only be cancelled through scope.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, prepareInstall);
            }
        }
        return Unit.INSTANCE;
    }
}
