/*
 * Continuation object for DownloadController.cancelTask. It keeps the task id, controller, label
 * and last result while suspended, and calls cancelTask again on resume.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NameLookupContinuation extends ContinuationImpl {
    public final DownloadController repository;

    public int label;

    public DownloadController owner;

    public String taskId;

    public Object result;

    public NameLookupContinuation(DownloadController repository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR adds the sign bit and leaves the low bits, so label 1 gives -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.repository.cancelTask(null, this);
    }
}
