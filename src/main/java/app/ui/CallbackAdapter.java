/*
 * Serves two roles, chosen by the interface used and by kind. As an OkHttp callback it resumes the
 * cancellable continuation held in target. As a one-argument function it either toggles an archive
 * path in a set state (kind 0) or cancels the OkHttp call held in source (other kinds). source and
 * target are untyped, so each role relies on the caller storing the matching objects.
 */
package app.ui;

import com.galtanor.store.data.LocalArchive;
import java.io.IOException;
import java.util.Set;

public final class CallbackAdapter implements kotlin.jvm.functions.Function1<Object, Object>, okhttp3.Callback {
    public final Object source;
    public final Object target;
    public final int kind;

    public CallbackAdapter(int i, Object obj, Object obj2) {
        this.kind = i;
        this.source = obj;
        this.target = obj2;
    }

    /**
     * The response object itself is passed to resumeWith, so the continuation resumes with the
     * response as its value.
     */
    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        ((kotlinx.coroutines.CancellableContinuation) this.target).resumeWith(response);
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException iOException) {
        // A failure on an already cancelled call does not resume the continuation, so only
        // failures of live calls are delivered as a failure result.
        if (call.isCanceled()) {
            return;
        }
        ((kotlinx.coroutines.CancellableContinuation) this.target).resumeWith(kotlin.ResultKt.createFailure(iOException));
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Example: with set {a} and this archive's path b, true yields {a, b} and false
                // yields {a}, and adding a present path or removing an absent one leaves the
                // contents unchanged.
                boolean selected = ((Boolean) obj).booleanValue();
                String str = ((LocalArchive) this.source).getPath();
                androidx.compose.runtime.MutableState mutableState = (androidx.compose.runtime.MutableState) this.target;
                // plus and minus return new sets, so setValue always receives a new instance
                // rather than the mutated old one.
                mutableState.setValue(selected ? kotlin.collections.SetsKt.plus((Set) mutableState.getValue(), str) : kotlin.collections.SetsKt.minus((Set) mutableState.getValue(), str));
                return kotlin.Unit.INSTANCE;
            default:
                // The throwable is not inspected, so any invocation cancels the call.
                Throwable th = (Throwable) obj;
                // Exceptions from cancel are swallowed so this handler never throws.
                try {
                    ((okhttp3.Call) this.source).cancel();
                } catch (Throwable th2) {
                    // A failing cancel is ignored
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
