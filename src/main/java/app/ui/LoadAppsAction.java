/*
 * Captures what one background load needs and, when invoked, builds one of three job objects and
 * passes it with the scope to l3.z_2.x. The constructor chosen sets kind. Each constructor puts
 * different types into items, callback, artifact, action and listener, so invoke casts them back
 * according to kind, and the field names do not say what a field holds. Kind 0 builds
 * QueueAppUpdates from a list, kind 1 builds AddToDownloadsJob for one artifact, and kind 2 builds
 * AppDetailLoadCoroutine for an app detail.
 */
package app.ui;

import com.galtanor.store.data.api.AppDetail;
import com.galtanor.store.data.api.AppVersion;
import com.galtanor.store.data.api.Artifact;

import java.util.ArrayList;

public final class LoadAppsAction implements b3.a_2 {
    public final l3.x_2 scope;
    public final Object items;
    public final Object callback;
    public final Object artifact;
    public final Object action;
    public final O.Z_2 state;
    public final Object listener;
    // Selects the coroutine launched by invoke(); the runtime types of the Object fields depend on it.
    public final int kind;

    /**
     * Kind 1: listener gets the download controller, items the detail, callback the version and
     * artifact the artifact.
     */
    public LoadAppsAction(l3.x_2 scope, app.download.DownloadController downloadController, AppDetail appDetail, AppVersion appVersion, Artifact artifact, b3.a_2 action, O.Z_2 state) {
        this.kind = 1;
        this.scope = scope;
        this.listener = downloadController;
        this.items = appDetail;
        this.callback = appVersion;
        this.artifact = artifact;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The list, callback and controller reach QueueAppUpdates together with state and
                // the two holders stored in artifact and action.
                QueueAppUpdates updateCheck = new QueueAppUpdates(
                        (ArrayList) this.items,
                        (b3.c_2) this.callback,
                        this.state,
                        (app.download.DownloadController) this.listener,
                        (O.Z_2) this.artifact,
                        (O.Z_2) this.action,
                        null
                );
                l3.z_2.x(this.scope, null, null, updateCheck, 3);
                return N2.p_2.a;
            case 1:
                AddToDownloadsJob job = new AddToDownloadsJob(
                        (app.download.DownloadController) this.listener,
                        (AppDetail) this.items,
                        (AppVersion) this.callback,
                        (Artifact) this.artifact,
                        (b3.a_2) this.action,
                        this.state,
                        null
                );
                // Every branch passes null, null and 3 alongside its job, and each job is built
                // with a null last argument.
                l3.z_2.x(this.scope, null, null, job, 3);
                return N2.p_2.a;
            default:
                // For kind 2, items holds the repository and callback holds the detail, while
                // state, artifact, action and listener are four state holders.
                AppDetailLoadCoroutine detailLoad = new AppDetailLoadCoroutine(
                        (com.galtanor.store.data.StoreRepository) this.items,
                        (AppDetail) this.callback,
                        this.state,
                        (O.Z_2) this.artifact,
                        (O.Z_2) this.action,
                        (O.Z_2) this.listener,
                        null
                );
                l3.z_2.x(this.scope, null, null, detailLoad, 3);
                return N2.p_2.a;
        }
    }

    /**
     * Kind 2 constructor. Despite the parameter names, items is a repository here, not a list.
     */
    public LoadAppsAction(l3.x_2 scope,
                          com.galtanor.store.data.StoreRepository items,
                          AppDetail callback,
                          O.Z_2 state,
                          O.Z_2 artifact,
                          O.Z_2 action,
                          O.Z_2 listener) {
        this.kind = 2;
        this.scope = scope;
        this.items = items;
        this.callback = callback;
        this.state = state;
        this.artifact = artifact;
        this.action = action;
        this.listener = listener;
    }

    /**
     * Kind 0 constructor: items must be the ArrayList that QueueAppUpdates receives.
     */
    public LoadAppsAction(l3.x_2 scope,
                          ArrayList items,
                          b3.c_2 callback,
                          O.Z_2 state,
                          app.download.DownloadController listener,
                          O.Z_2 artifact,
                          O.Z_2 action) {
        this.kind = 0;
        this.scope = scope;
        this.items = items;
        this.callback = callback;
        this.state = state;
        this.listener = listener;
        this.artifact = artifact;
        this.action = action;
    }
}
