/*
 * Builds a handler of type InstallFlowAction from four shared state holders, the scope, the
 * scanner, the archive and the confirm callback. It passes that handler to L.x2_2.i together with
 * the tag archive-confirm-delete and ArchiveComposables.confirmContent. The handler is kept in the
 * composer and reused across passes. A new one is built only when a checked input changed or no
 * value has been stored yet. Because the state holders themselves are handed on, the handler and
 * this dialog act on the same pending-delete, refresh-token and in-flight values.
 */
package app.ui;

import com.galtanor.store.data.ApkArchiveScanner;
import com.galtanor.store.data.LocalArchive;

public final class ArchiveDeleteDialog implements b3.e_2 {
    public final O.Z_2 $archivePendingDelete$delegate;
    public final O.Z_2 $archivePendingDeleteApp$delegate;
    public final O.Z_2 $archiveRefreshToken$delegate;
    public final O.Z_2 $deleteInFlight$delegate;
    public final b3.c_2 $onConfirm;
    public final ApkArchiveScanner $repository;
    public final LocalArchive $settings;
    public final l3.x_2 $scope;

    public ArchiveDeleteDialog(O.Z_2 mutableState, O.Z_2 mutableState2, O.Z_2 mutableState3, O.Z_2 mutableState4, b3.c_2 function1, LocalArchive localArchive, ApkArchiveScanner apkArchiveScanner, l3.x_2 coroutineScope) {
        this.$scope = coroutineScope;
        this.$repository = apkArchiveScanner;
        this.$settings = localArchive;
        this.$onConfirm = function1;
        this.$archivePendingDeleteApp$delegate = mutableState;
        this.$archiveRefreshToken$delegate = mutableState2;
        this.$archivePendingDelete$delegate = mutableState3;
        this.$deleteInFlight$delegate = mutableState4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        O.o_2 composer = (O.o_2) obj;
        int intValue = ((Number) obj2).intValue();
        // When the low two bits of the changed value are 2 and composer.x() is true, only
        // composer.N() runs and none of the body below executes.
        if ((intValue & 3) == 2 && composer.x()) {
            composer.N();
        } else {
            composer.T(1354615227);
            // The non-short-circuit | makes every composer.i and composer.g check run on each
            // pass, even after an earlier one has returned true.
            boolean changed = composer.i(this.$scope) | composer.i(this.$repository);
            LocalArchive localArchive = this.$settings;
            boolean anyChanged = changed | composer.g(localArchive) | composer.g(this.$onConfirm);
            Object confirmAction = composer.H();
            // The stored slot is compared by identity with O.k_2.a, and a match or any true check
            // triggers a rebuild.
            if (anyChanged || confirmAction == O.k_2.a) {
                O.Z_2 mutableState = this.$archivePendingDeleteApp$delegate;
                b3.c_2 function1 = this.$onConfirm;
                l3.x_2 coroutineScope = this.$scope;
                O.Z_2 mutableState2 = this.$archiveRefreshToken$delegate;
                ApkArchiveScanner apkArchiveScanner = this.$repository;
                O.Z_2 mutableState3 = this.$archivePendingDelete$delegate;
                O.Z_2 mutableState4 = this.$deleteInFlight$delegate;
                // The four state holders go to InstallFlowAction in constructor order
                // (pending-delete-app, refresh token, pending delete, in-flight), not in field
                // declaration order.
                confirmAction = new InstallFlowAction(mutableState, mutableState2, mutableState3, mutableState4, function1, localArchive, apkArchiveScanner, coroutineScope);
                // The new handler is written back with e0 so the next pass can reuse it instead of
                // rebuilding.
                composer.e0(confirmAction);
            }
            b3.a_2 function0 = (b3.a_2) confirmAction;
            composer.p(false);
            L.x2_2.i(function0, androidx.compose.ui.platform.a_2.a(a0.o_2.a, "archive-confirm-delete"), false, null, null, null, null, null, null, ArchiveComposables.confirmContent, composer, 805306416, 508);
        }
        return N2.p_2.a;
    }
}
