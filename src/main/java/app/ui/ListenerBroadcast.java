/*
 * Disposes every Coil request Disposable in the captured list when dispose is called, and both
 * kinds do the same thing.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListenerBroadcast implements androidx.compose.runtime.DisposableEffectResult {
    public final int kind;
    public final ArrayList listeners;

    public ListenerBroadcast(int i, ArrayList arrayList) {
        this.kind = i;
        this.listeners = arrayList;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                // The list is read at dispose time in list order, so entries added after
                // construction are included and an empty list does nothing.
                Iterator it = this.listeners.iterator();
                while (it.hasNext()) {
                    ((coil.request.Disposable) it.next()).dispose();
                }
                break;
            default:
                Iterator it2 = this.listeners.iterator();
                while (it2.hasNext()) {
                    ((coil.request.Disposable) it2.next()).dispose();
                }
                break;
        }
    }
}
