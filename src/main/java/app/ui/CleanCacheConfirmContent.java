/*
 * Composes the confirm control of the cache-cleanup dialog. It keeps one click action across
 * recompositions and tags the control with the string confirm-clean-cache. It passes onConfirm,
 * wrapped in ComposeLambda, as the last composable argument. The kept action is a kind-1
 * CleanupLaunchAction built from the captured scope, repository, settings and holders, so a click
 * runs that action's cleanup branch. Nothing here writes state itself; every write happens when
 * the action is invoked.
 */
package app.ui;

import com.galtanor.store.data.CacheRepository;

public final class CleanCacheConfirmContent implements b3.e_2 {
    public final l3.x_2 cacheStore;
    public final CacheRepository cacheRepository;
    public final y.r_2 settingsState;
    public final O.Z_2 confirmState;
    public final O.Z_2 cleanState;
    public final O.Z_2 progressState;
    public final O.Z_2 errorState;
    public final O.Z_2 resultState;
    public final O.Z_2 dialogState;
    public final O.Z_2 sizeState;
    public final O.Z_2 apkState;
    public final O.e0_2 scopeState;
    public final O.Z_2 pendingState;
    public final b3.c_2 onConfirm;

    /**
     * The holders are stored as received and later passed to CleanupLaunchAction in a fixed
     * positional order that its kind-1 constructor depends on, so reordering them would put the
     * wrong holder in each slot.
     */
    public CleanCacheConfirmContent(l3.x_2 coroutineScope, CacheRepository cacheRepository, y.r_2 settingsState, O.Z_2 mutableState, O.Z_2 mutableState2, O.Z_2 mutableState3, O.Z_2 mutableState4, O.Z_2 mutableState5, O.Z_2 mutableState6, O.Z_2 mutableState7, O.Z_2 mutableState8, O.e0_2 mutableIntState, O.Z_2 mutableState9, b3.c_2 function1) {
        this.cacheStore = coroutineScope;
        this.cacheRepository = cacheRepository;
        this.settingsState = settingsState;
        this.confirmState = mutableState;
        this.cleanState = mutableState2;
        this.progressState = mutableState3;
        this.errorState = mutableState4;
        this.resultState = mutableState5;
        this.dialogState = mutableState6;
        this.sizeState = mutableState7;
        this.apkState = mutableState8;
        this.scopeState = mutableIntState;
        this.pendingState = mutableState9;
        this.onConfirm = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        O.o_2 composer = (O.o_2) obj;
        int iIntValue = ((Number) obj2).intValue();
        if ((iIntValue & 3) == 2 && composer.x()) {
            composer.N();
        } else {
            composer.T(-1207409130);
            // Only these three inputs are compared; the state holders are not, so a new action is
            // built only when the scope, the repository or the settings object differs from the
            // one seen last.
            boolean zChanged = composer.i(this.cacheStore) | composer.i(this.cacheRepository) | composer.g(this.settingsState);
            // The check below also creates the action when H() returns the sentinel O.k_2.a, as it
            // does when no value has been stored yet.
            Object objRememberedValue = composer.H();
            // The confirm action is remembered and only rebuilt when its inputs change.
            if (zChanged || objRememberedValue == O.k_2.a) {
                // In this argument order, confirmState, cleanState and progressState land in the
                // action's confirmState, progressState and errorState fields. A click therefore
                // sets confirmState to false and passes cleanState to C3.l_2.m with true.
                objRememberedValue = new CleanupLaunchAction(this.cacheStore, this.confirmState, this.cleanState, this.cacheRepository, this.settingsState, this.progressState, this.errorState, this.resultState, this.dialogState, this.sizeState, this.apkState, this.scopeState, this.pendingState);
                // e0 stores the new action so later passes through this code reuse it instead of
                // building another.
                composer.e0(objRememberedValue);
            }
            b3.a_2 function0 = (b3.a_2) objRememberedValue;
            // p(false) closes the group opened by T above; the two calls must stay paired.
            composer.p(false);
            a0.r_2 modifierTestTag = androidx.compose.ui.platform.a_2.a(a0.o_2.a, "confirm-clean-cache");
            b3.c_2 function1 = this.onConfirm;
            L.x2_2.i(function0, modifierTestTag, false, null, null, null, null, null, null, W.e_2.d(-892868726, new ComposeLambda(2, function1), composer), composer, 805306416, 508);
        }
        return N2.p_2.a;
    }
}
