/*
 * Continuation object for DownloadController.queueTask. It keeps the task id, owning controller,
 * label and last result between suspension and resumption.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChecksumContinuation extends ContinuationImpl {

    public int label;

    public final DownloadController repository;

    public DownloadController owner;

    public String taskId;

    public Object result;

    public ChecksumContinuation(DownloadController repository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added; label 3 becomes -2147483645, with its low bits intact.
        this.label |= Integer.MIN_VALUE;
        return repository.queueTask(null, this);
    }
}
