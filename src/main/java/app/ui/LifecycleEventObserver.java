package app.ui;

import android.window.OnBackInvokedDispatcher;

import com.galtanor.store.data.StoreRepository;

/**
 * Lifecycle observer whose body depends on kind; target and data are cast by kind.
 */
public final class LifecycleEventObserver implements androidx.lifecycle.LifecycleEventObserver {
    public final Object target;
    public final Object data;
    // Selects the observer body run by onStateChanged(); the runtime types of target and data depend on it.
    public final int kind;

    public LifecycleEventObserver(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onStateChanged(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME)
                    ((StoreViewModel) this.target).load((StoreRepository) this.data, false);
                break;
            default:
                // On create, takes the dispatcher from the owner in data and hands it to the
                // target, which registers its back callback there while it has enabled callbacks.
                if (event == androidx.lifecycle.Lifecycle.Event.ON_CREATE) {
                    androidx.activity.OnBackPressedDispatcher back = (androidx.activity.OnBackPressedDispatcher) this.target;
                    OnBackInvokedDispatcher dispatcher = ((androidx.activity.ComponentActivity) this.data).getOnBackInvokedDispatcher();
                    back.setOnBackInvokedDispatcher(dispatcher);
                }
                break;
        }
    }
}
