package app.download;

import T2.c_2;

import com.galtanor.store.data.api.SelfUpdateRelease;

/**
 * Suspension state for prepareSelfUpdate; the release and resource persist across suspensions.
 */
public final class ReleaseInstallContinuation extends c_2 {
    public final DownloadController repository;

    public Object lastResult;

    public int label;

    public Object savedItem;

    public SelfUpdateRelease release;

    public t3.a_2 resource;

    public ReleaseInstallContinuation(DownloadController repository, c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastResult = obj;
        // Sign bit flags resumption; the null argument is ignored on resumption.
        this.label |= Integer.MIN_VALUE;
        return repository.prepareSelfUpdate(null, this);
    }
}
