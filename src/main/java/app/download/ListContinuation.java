package app.download;

import T2.c_2;

/**
 * Suspension state for requeueActiveTasks.
 */
public final class ListContinuation extends c_2 {

    public final DownloadController repository;

    public DownloadController owner;

    public Object result;

    public int label;

    public ListContinuation(DownloadController repository, c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit flags resumption so saved state is used.
        this.label |= Integer.MIN_VALUE;
        return repository.requeueActiveTasks(this);
    }
}
