package app.ui;

import android.content.Context;

import app.compose.RetryAction;
import app.download.DownloadSettings;

import java.util.Iterator;

/**
 * Continuation for RetryAction's suspend call, holding the locals that must survive a suspension.
 */
public final class RetryContinuation extends T2.c_2 {

    public Context context;
    public DownloadSettings download;
    public Iterator iterator;
    public Object result;
    public int label;
    public final RetryAction retryAction;

    public RetryContinuation(RetryAction retryAction, R2.c_2 continuation) {
        super(continuation);
        this.retryAction = retryAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resume, so RetryAction's invoke reuses this
        // frame instead of wrapping it again.
        this.label |= Integer.MIN_VALUE;
        return this.retryAction.invoke(null, this);
    }
}
