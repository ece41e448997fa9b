/*
 * Holds the values needed to redraw the home content. When invoked with a composer handle, it
 * passes them all to StoreComposables2.HomeContent in the order the constructor received them. The
 * changed flags come from the stored flags with bit 0 set, and the result is always the unit
 * value.
 */
package app.ui;

import com.galtanor.store.data.api.BootstrapData;

public final class BootstrapLambda implements functions.Func2 {
    public final BootstrapData bootstrap;
    public final com.galtanor.store.data.StoreRepository repository;
    public final app.download.DownloadController api;
    public final navigation.RouteController preferences;
    public final scroll.ScrollPosition scope;
    public final int flags;

    public BootstrapLambda(BootstrapData bootstrapData, com.galtanor.store.data.StoreRepository storeRepository, app.download.DownloadController downloadController, navigation.RouteController routeController, scroll.ScrollPosition scrollPosition, int n) {
        this.bootstrap = bootstrapData;
        this.repository = storeRepository;
        this.api = downloadController;
        this.preferences = routeController;
        this.scope = scrollPosition;
        this.flags = n;
    }

    @Override
    public final Object invoke(Object composer, Object n) {
        runtime.ComposerHandle handle = (runtime.ComposerHandle) composer;
        // The flags captured at construction feed this value, so each re-invocation starts from
        // the same input with bit 0 forced on.
        int changed = runtime.ComposerUpdate.updateChangedFlags(this.flags | 1);
        StoreComposables2.HomeContent(this.bootstrap, this.repository, this.api, this.preferences, this.scope, handle, changed);
        return base.UnitValue.INSTANCE;
    }
}
