/*
 * Continuation object for DownloadController.resumeQueuedOnWifi. Its public fields hold that
 * call's saved state, and invokeSuspend re-enters the method when resumed.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CatalogContinuation extends ContinuationImpl {

    public final DownloadController repository;

    public int label;

    public DownloadController owner;

    public Object result;

    public CatalogContinuation(DownloadController repository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the low bits, so label 1 becomes Integer.MIN_VALUE + 1, marking the
        // re-entry.
        this.label |= Integer.MIN_VALUE;
        return repository.resumeQueuedOnWifi(this);
    }
}
