/*
 * Stores the resume value and label for CompletedTaskCounter's emit and, on resume, calls emit
 * again with this object as its continuation.
 */
package app.ui;

import com.galtanor.store.ui.CompletedTaskCounter;

/** Continuation for CompletedTaskCounter's emit, which suspends once and keeps no locals. */
public final class TaskContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final CompletedTaskCounter this$0;

    public TaskContinuation(CompletedTaskCounter flowStateCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = flowStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this continuation as resumed, a flag emit can test
        // to tell re-entry from a fresh call.
        this.label |= Integer.MIN_VALUE;
        // Whatever emit returns is passed up unchanged.
        return this.this$0.emit(null, this);
    }
}
