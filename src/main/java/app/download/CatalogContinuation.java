package app.download;

import T2.c_2;

/**
 * Suspension state for resumeQueuedOnWifi.
 */
public final class CatalogContinuation extends c_2 {

    public final DownloadController repository;

    public int label;

    public DownloadController owner;

    public Object result;

    public CatalogContinuation(DownloadController repository, c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit flags resumption so saved state is used.
        this.label |= Integer.MIN_VALUE;
        return repository.resumeQueuedOnWifi(this);
    }
}
