package app.ui;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Both kinds notify every listener in list order; kind only distinguishes which call site built
 * it.
 */
public final class ListenerBroadcast implements O.F_2 {
    public final int kind;
    public final ArrayList listeners;

    public ListenerBroadcast(int i, ArrayList arrayList) {
        this.kind = i;
        this.listeners = arrayList;
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 0:
                // An empty list notifies nothing.
                Iterator it = this.listeners.iterator();
                while (it.hasNext()) {
                    ((u2.l_2) it.next()).a();
                }
                break;
            default:
                Iterator it2 = this.listeners.iterator();
                while (it2.hasNext()) {
                    ((u2.l_2) it2.next()).a();
                }
                break;
        }
    }
}
