/*
 * Re-invocation callback that renders either the themed root or the main content for an
 * application, key and callback. kind 0 selects AppScreens.ThemedRoot and any other value selects
 * AppScreens.MainContent. Both cast the first argument to the composer handle and pass the stored
 * flags, with bit 0 set, through updateChangedFlags.
 */
package app.ui;

import com.galtanor.store.GaltaNorApplication;

public final class GaltaNorAppLambda implements functions.Func2 {
    public final int kind;
    public final GaltaNorApplication application;
    public final String key;
    public final functions.Func1 callback;
    public final int flags;

    /**
     * n is stored as flags and n2 as kind.
     */
    public GaltaNorAppLambda(GaltaNorApplication application, String key, functions.Func1 callback, int n, int n2) {
        this.kind = n2;
        this.application = application;
        this.key = key;
        this.callback = callback;
        this.flags = n;
    }

    @Override
    public final Object invoke(Object composer, Object n) {
        int changed;
        runtime.ComposerHandle handle;
        switch (this.kind) {
            case 0: {
                handle = (runtime.ComposerHandle) composer;
                changed = runtime.ComposerUpdate.updateChangedFlags(this.flags | 1);
                AppScreens.ThemedRoot(this.application, this.key, this.callback, handle, changed);
                return base.UnitValue.INSTANCE;
            }
        }
        handle = (runtime.ComposerHandle) composer;
        changed = runtime.ComposerUpdate.updateChangedFlags(this.flags | 1);
        AppScreens.MainContent(this.application, this.key, this.callback, handle, changed);
        return base.UnitValue.INSTANCE;
    }
}
