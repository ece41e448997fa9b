/*
 * Starts an update for one installed app by recording its package name in state and then passing
 * an InstallQueuedCoroutine to l3.z_2.x with the scope.
 */
package app.ui;

import com.galtanor.store.data.api.InstalledApp;
import com.galtanor.store.data.api.UpdateResult;

public final class UpdateCheckAction implements b3.a_2 {
    public final InstalledApp installed;
    public final UpdateResult update;
    public final l3.x_2 scope;
    public final O.Z_2 state;
    public final app.download.DownloadController listener;
    public final b3.c_2 actions;
    /**
     * A second holder, passed to InstallQueuedCoroutine ahead of state.
     */
    public final O.Z_2 state2;

    public UpdateCheckAction(InstalledApp installed, UpdateResult update, l3.x_2 scope, O.Z_2 state, app.download.DownloadController listener, b3.c_2 actions, O.Z_2 state2) {
        this.installed = installed;
        this.update = update;
        this.scope = scope;
        this.state = state;
        this.listener = listener;
        this.actions = actions;
        this.state2 = state2;
    }

    @Override
    public final Object invoke() {
        InstalledApp installed = this.installed;
        // The name is written before the job is built, and the job receives the same state, so
        // anything reading state sees the package name from the moment invoke runs.
        this.state.setValue(installed.getPackageName());
        l3.z_2.x(this.scope, null, null,
                new InstallQueuedCoroutine(
                        this.listener,
                        installed,
                        this.update,
                        this.actions,
                        this.state2,
                        this.state,
                        null
                ), 3);
        return N2.p_2.a;
    }
}
