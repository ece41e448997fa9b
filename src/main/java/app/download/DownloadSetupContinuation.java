/*
 * Continuation object for DownloadController.prepareAppUpdate. Its many Object and String slots
 * keep values across suspension, and invokeSuspend calls the method again on resumption.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadSetupContinuation extends ContinuationImpl {
    public final DownloadController repository;

    public Object outcome;

    public int label;

    public Object owner;

    public Object argument;

    public Object state;

    public Object entry;

    public String name;

    public Object item;

    public String text;

    public DownloadSetupContinuation(DownloadController repository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.outcome = obj;
        this.label |= Integer.MIN_VALUE;
        // Both parameters are passed as null; only this continuation carries data into the
        // re-entry.
        return repository.prepareAppUpdate(null, null, this);
    }
}
