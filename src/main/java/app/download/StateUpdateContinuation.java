/*
 * Continuation object for DownloadController.createDownloadTask, keeping the DownloadTask,
 * controller, label and last result across suspension. On resume it calls that method again.
 */
package app.download;

import com.galtanor.store.data.download.DownloadTask;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateUpdateContinuation extends ContinuationImpl {

    public final DownloadController repository;

    public int label;

    public DownloadController owner;

    public DownloadTask task;

    public Object result;

    public StateUpdateContinuation(DownloadController repository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // All five regular parameters are null here; the re-entered call receives its data only
        // through this continuation.
        return repository.createDownloadTask(null, null, null, null, null, this);
    }
}
