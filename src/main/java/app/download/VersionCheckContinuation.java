package app.download;

import T2.c_2;

import com.galtanor.store.data.api.AppVersion;

/**
 * Holds locals saved across suspensions of enqueueCompanionDownload.
 */
public final class VersionCheckContinuation extends c_2 {
    public final DownloadController repository;

    public int label;

    public Object lastResult;

    public String appId;

    public DownloadController owner;

    public Object savedItem;

    public AppVersion version;

    public String savedText;

    public String savedValue;

    public VersionCheckContinuation(DownloadController repository, c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastResult = obj;
        // Sign bit flags resumption; the null arguments are ignored because saved fields are used
        // instead.
        this.label |= Integer.MIN_VALUE;
        return repository.enqueueCompanionDownload(null, null, null, null, this);
    }
}
