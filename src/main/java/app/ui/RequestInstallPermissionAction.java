/*
 * Before an archive is handed on, checks whether this app may install packages. If it may not, it
 * opens the system settings screen for granting that and parks the archive in state instead of
 * passing it to the callback.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.galtanor.store.data.LocalArchive;

public final class RequestInstallPermissionAction implements kotlin.jvm.functions.Function0 {
    public final LocalArchive repository;
    public final Context context;
    public final androidx.activity.result.ActivityResultLauncher launcher;
    public final kotlin.jvm.functions.Function1 callback;
    public final androidx.compose.runtime.MutableState state;

    public RequestInstallPermissionAction(Context context, LocalArchive localArchive, androidx.activity.result.ActivityResultLauncher launcher, kotlin.jvm.functions.Function1 callback, androidx.compose.runtime.MutableState state) {
        this.context = context;
        this.repository = localArchive;
        this.launcher = launcher;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int sdk = Build.VERSION.SDK_INT;
        LocalArchive repository = this.repository;
        Context context = this.context;
        // From API 26 the user must allow installs from this app before proceeding.
        if (sdk >= 26 && !context.getPackageManager()
                .canRequestPackageInstalls()) {
            // The archive is saved before the launch, and the callback is not invoked on this
            // path.
            this.state.setValue(repository);
            StringBuilder SB = new StringBuilder();
            // Builds a package URI from this app's package name, e.g. package:a.b for a package
            // named a.b, so the settings screen opens for this app.
            SB.append("package:");
            this.launcher.launch(new Intent(
                    "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                    Uri.parse(SB.append(context.getPackageName())
                            .toString())
            ));
        } else {
            // Below API 26, or once installs are allowed, the archive goes straight to the
            // callback.
            this.callback.invoke(repository);
        }
        return kotlin.Unit.INSTANCE;
    }
}
