/*
 * Continuation for a suspending BundleUtils.load call. Resuming stores the result, sets the sign
 * bit of state, and calls load again with this object as the continuation.
 */
package app.ui;

public final class SuspendContinuation extends coroutines.ResumableBlock {
    public functions.Func1 loader;
    public runtime.StateHolder first;
    public runtime.StateHolder second;
    public Object pending;
    public runtime.StateHolder third;
    public runtime.StateHolder fourth;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as resumed
        this.state |= 0x80000000;
        // Null is passed for every ordinary argument, so on resumption load receives only this
        // object.
        return bundles.BundleUtils.load(null, null, null, null, null, null, null, this);
    }

    public SuspendContinuation(continuations.Resumable completion) {
        super(completion);
    }
}
