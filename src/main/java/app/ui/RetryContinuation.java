package app.ui;

import android.content.Context;

import com.galtanor.store.ui.AutoInstallCollector;
import com.galtanor.store.data.download.DownloadPreferences;

import java.util.Iterator;

/**
 * Continuation for AutoInstallCollector's emit (the auto-install pass), holding the locals that must survive a suspension.
 */
public final class RetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Context context;
    public DownloadPreferences download;
    public Iterator iterator;
    public Object result;
    public int label;
    public final AutoInstallCollector retryAction;

    public RetryContinuation(AutoInstallCollector retryAction, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.retryAction = retryAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resume, so AutoInstallCollector's emit can
        // tell it from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.retryAction.emit(null, this);
    }
}
