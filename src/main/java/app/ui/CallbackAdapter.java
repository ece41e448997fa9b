package app.ui;

import com.galtanor.store.data.LocalArchive;
import java.io.IOException;
import java.util.Set;

public final class CallbackAdapter implements b3.c_2, u3.e_2 {
    public final Object source;
    public final Object target;
    public final int kind;

    public CallbackAdapter(int i, Object obj, Object obj2) {
        this.kind = i;
        this.source = obj;
        this.target = obj2;
    }

    /**
     * A response resumes the waiting continuation with it.
     */
    @Override
    public void a(u3.B_2 response) {
        ((l3.g_2) this.target).resumeWith(response);
    }

    @Override
    public void b(y3.i_2 call, IOException iOException) {
        // A cancelled call does not resume, since cancellation already finished the continuation.
        if (call.p) {
            return;
        }
        ((l3.g_2) this.target).resumeWith(W1.C_2.p(iOException));
    }

    @Override
    public final Object f(Object obj) {
        switch (this.kind) {
            case 0:
                boolean selected = ((Boolean) obj).booleanValue();
                String str = ((LocalArchive) this.source).path;
                O.Z_2 mutableState = (O.Z_2) this.target;
                // Selecting adds the archive path to the set and deselecting removes it; a new set
                // replaces the old one.
                mutableState.setValue(selected ? O2.I_2.P((Set) mutableState.getValue(), str) : O2.I_2.O((Set) mutableState.getValue(), str));
                return N2.p_2.a;
            default:
                Throwable th = (Throwable) obj;
                // On cancellation the underlying call is cancelled.
                try {
                    ((y3.i_2) this.source).cancel();
                } catch (Throwable th2) {
                    // A failing cancel is ignored
                }
                return N2.p_2.a;
        }
    }
}
