/*
 * Continuation object for DownloadController.enqueueCompanionDownload. It saves the app id, an
 * AppVersion, two strings and an item for use across suspension, then re-enters that method from
 * invokeSuspend.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.galtanor.store.data.api.AppVersion;

public final class VersionCheckContinuation extends ContinuationImpl {
    public final DownloadController repository;

    public int label;

    public Object lastResult;

    public String appId;

    public DownloadController owner;

    public Object savedItem;

    public AppVersion version;

    public String savedText;

    public String savedValue;

    public VersionCheckContinuation(DownloadController repository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastResult = obj;
        // The sign bit is added and the low bits are kept, so label 4 becomes -2147483644.
        this.label |= Integer.MIN_VALUE;
        return repository.enqueueCompanionDownload(null, null, null, null, this);
    }
}
