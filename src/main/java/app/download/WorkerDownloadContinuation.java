/*
 * Continuation object for ArtifactDownloadWorker.doWork. It keeps the worker, label and last
 * result, and invokeSuspend calls doWork again with itself when the awaited step finishes.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.galtanor.store.data.download.ArtifactDownloadWorker;

public final class WorkerDownloadContinuation extends ContinuationImpl {

    public final ArtifactDownloadWorker worker;

    public Object result;

    public int label;

    public WorkerDownloadContinuation(ArtifactDownloadWorker worker, Continuation<Object> continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Label 1 becomes -2147483647, and the low bits survive the OR.
        this.label |= Integer.MIN_VALUE;
        return worker.doWork(this);
    }
}
