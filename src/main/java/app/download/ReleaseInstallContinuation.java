/*
 * Continuation object for DownloadController.prepareSelfUpdate, saving the release, a kotlinx
 * Mutex and another item between suspensions. invokeSuspend feeds the latest result back into that
 * method.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.galtanor.store.data.api.SelfUpdateRelease;

public final class ReleaseInstallContinuation extends ContinuationImpl {
    public final DownloadController repository;

    public Object lastResult;

    public int label;

    public Object savedItem;

    public SelfUpdateRelease release;

    /**
     * Kept in a field so the same Mutex instance is still reachable after resumption.
     */
    public kotlinx.coroutines.sync.Mutex resource;

    public ReleaseInstallContinuation(DownloadController repository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastResult = obj;
        this.label |= Integer.MIN_VALUE;
        return repository.prepareSelfUpdate(null, this);
    }
}
