/*
 * Holds one of two click actions, chosen by which constructor is used. Kind 0 starts an
 * AuthSubmitAction with a StoreRepository and callbacks; kind 1 starts a RefreshCatalogTask with a
 * CacheRepository. Both first update the confirm and progress holders synchronously, then pass the
 * scope and a task holding the remaining holders to l3.z_2.x. The Object-typed fields store,
 * settings, extra and onDone hold different types per kind, and invoke casts them back according
 * to kind.
 */
package app.ui;

import com.galtanor.store.data.CacheRepository;
import com.galtanor.store.data.StoreRepository;

public final class CleanupLaunchAction implements b3.a_2 {
    /**
     * Fixed by the constructor to 0 or 1; invoke runs the second branch for any value other than
     * 0.
     */
    public final int kind;
    public final l3.x_2 scope;
    public final O.Z_2 confirmState;
    public final O.Z_2 progressState;
    /**
     * A StoreRepository for kind 0 and a CacheRepository for kind 1.
     */
    public final Object store;
    /**
     * A b3.c_2 for kind 0 and a y.r_2 for kind 1.
     */
    public final Object settings;
    /**
     * A b3.a_2 for kind 0 and an O.Z_2 for kind 1.
     */
    public final Object extra;
    public final O.Z_2 errorState;
    public final O.Z_2 resultState;
    public final O.Z_2 dialogState;
    public final O.Z_2 sizeState;
    public final O.Z_2 apkState;
    public final O.Z_2 pendingState;
    /**
     * A b3.c_2 for kind 0 and an O.e0_2 for kind 1.
     */
    public final Object onDone;

    /**
     * The parameter names do not match the fields they fill, so the assignments below are the
     * reference: pendingState becomes extra and statusFlagState becomes onDone.
     */
    public CleanupLaunchAction(l3.x_2 scope, O.Z_2 confirmAction, O.Z_2 progressAction, StoreRepository statePlaceholder2, b3.c_2 scopeState, b3.a_2 pendingState, O.Z_2 errorState, O.Z_2 onDoneAction, O.Z_2 onError, O.Z_2 keySizesState, O.Z_2 selectionState, O.Z_2 okText, b3.c_2 statusFlagState) {
        this.kind = 0;
        this.scope = scope;
        this.confirmState = confirmAction;
        this.progressState = progressAction;
        this.store = statePlaceholder2;
        this.settings = scopeState;
        this.extra = pendingState;
        this.errorState = errorState;
        this.resultState = onDoneAction;
        this.dialogState = onError;
        this.sizeState = keySizesState;
        this.apkState = selectionState;
        this.pendingState = okText;
        this.onDone = statusFlagState;
    }

    /**
     * CleanCacheConfirmContent uses this form. The int holder becomes onDone and the last holder
     * becomes extra, and invoke casts them back to O.e0_2 and O.Z_2.
     */
    public CleanupLaunchAction(l3.x_2 scope, O.Z_2 confirmState, O.Z_2 progressState, CacheRepository store, y.r_2 target, O.Z_2 errorState, O.Z_2 resultState, O.Z_2 dialogState, O.Z_2 cleaningState, O.Z_2 progressState2, O.Z_2 cleanResultState, O.e0_2 cleanResultIntState, O.Z_2 mutableState16) {
        this.kind = 1;
        this.scope = scope;
        this.confirmState = confirmState;
        this.progressState = progressState;
        this.store = store;
        this.settings = target;
        this.errorState = errorState;
        this.resultState = resultState;
        this.dialogState = dialogState;
        this.sizeState = cleaningState;
        this.apkState = progressState2;
        this.pendingState = cleanResultState;
        this.onDone = cleanResultIntState;
        this.extra = mutableState16;
    }

    @Override
    public final Object invoke() {
        N2.p_2 unit;
        switch (this.kind) {
            case 0:
                // Both writes happen before the task is handed to l3.z_2.x, so the holders already
                // read true and null by the time that call is made.
                this.confirmState.setValue(Boolean.TRUE);
                this.progressState.setValue(null);
                O.Z_2 mutableState = this.errorState;
                O.Z_2 mutableState2 = this.resultState;
                b3.c_2 function1 = (b3.c_2) this.onDone;
                StoreRepository storeRepository = (StoreRepository) this.store;
                b3.c_2 settingsCallback = (b3.c_2) this.settings;
                b3.a_2 extraAction = (b3.a_2) this.extra;
                O.Z_2 mutableState3 = this.dialogState;
                O.Z_2 mutableState4 = this.sizeState;
                O.Z_2 mutableState5 = this.apkState;
                O.Z_2 mutableState6 = this.pendingState;
                // The task gets progressState and confirmState last, the same holders updated just
                // above. The trailing null and the 3 are passed through as they are.
                l3.z_2.x(this.scope, null, null, new AuthSubmitAction(storeRepository, settingsCallback, extraAction, mutableState, mutableState2, mutableState3, mutableState4, mutableState5, mutableState6, function1, this.progressState, this.confirmState, null), 3);
                unit = N2.p_2.a;
                break;
            default:
                // Unlike kind 0, confirmState is cleared here, and progressState is passed to
                // C3.l_2.m with true before the task is handed off.
                this.confirmState.setValue(Boolean.FALSE);
                O.Z_2 mutableState7 = this.progressState;
                C3.l_2.m(mutableState7, true);
                O.Z_2 mutableState8 = this.errorState;
                O.e0_2 mutableIntState = (O.e0_2) this.onDone;
                O.Z_2 mutableState9 = (O.Z_2) this.extra;
                CacheRepository cacheRepository = (CacheRepository) this.store;
                y.r_2 settingsState = (y.r_2) this.settings;
                O.Z_2 mutableState10 = this.resultState;
                O.Z_2 mutableState11 = this.dialogState;
                O.Z_2 mutableState12 = this.sizeState;
                O.Z_2 mutableState13 = this.apkState;
                O.Z_2 mutableState14 = this.pendingState;
                // extra and onDone come back as the holder types the kind-1 constructor stored.
                // The same progressState given to C3.l_2.m goes in as the task's last holder.
                l3.z_2.x(this.scope, null, null, new RefreshCatalogTask(cacheRepository, settingsState, mutableState8, mutableState10, mutableState11, mutableState12, mutableState13, mutableState14, mutableIntState, mutableState9, mutableState7, null), 3);
                unit = N2.p_2.a;
                break;
        }
        return unit;
    }
}
