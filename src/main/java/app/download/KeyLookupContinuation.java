/*
 * Continuation object for DownloadController.pauseTask. It holds the task id, controller and last
 * result while that suspend call waits, and re-enters the method when resumed.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyLookupContinuation extends ContinuationImpl {
    public final DownloadController repository;

    public int label;

    public DownloadController owner;

    public String taskId;

    public Object result;

    public KeyLookupContinuation(DownloadController repository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in the sign bit turns label 0 into Integer.MIN_VALUE and leaves the other bits
        // untouched.
        this.label |= Integer.MIN_VALUE;
        return repository.pauseTask(null, this);
    }
}
