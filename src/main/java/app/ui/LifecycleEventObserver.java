package app.ui;

import android.window.OnBackInvokedDispatcher;

import com.galtanor.store.data.StoreRepository;

/**
 * Lifecycle observer whose body depends on kind; target and data are cast by kind.
 */
public final class LifecycleEventObserver implements androidx.lifecycle.s_2 {
    public final Object target;
    public final Object data;
    // Selects the observer body run by n(); the runtime types of target and data depend on it.
    public final int kind;

    public LifecycleEventObserver(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void n(androidx.lifecycle.u_2 owner, androidx.lifecycle.o_2 event) {
        switch (this.kind) {
            case 0:
                if (event == androidx.lifecycle.o_2.ON_RESUME)
                    ((StoreViewModel) this.target).refresh((StoreRepository) this.data, false);
                break;
            default:
                // On create, takes the dispatcher from the owner in data and stores it on the
                // target before calling d with its field g.
                if (event == androidx.lifecycle.o_2.ON_CREATE) {
                    b.x_2 back = (b.x_2) this.target;
                    OnBackInvokedDispatcher dispatcher = Z0.l_2.a((b.j_2) this.data);
                    back.e = dispatcher;
                    back.d(back.g);
                }
                break;
        }
    }
}
