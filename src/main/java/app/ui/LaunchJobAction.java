package app.ui;

import app.download.DownloadController;
import app.download.DownloadTask;

/**
 * Click action that starts one coroutine on the given scope for the controller and task; kind
 * picks the job.
 */
public final class LaunchJobAction implements b3.a_2 {
    public final int kind;
    public final l3.x_2 scope;
    public final DownloadController job;
    public final DownloadTask callback;

    public LaunchJobAction(l3.x_2 coroutineScope, DownloadController downloadController, DownloadTask downloadTask, int i) {
        this.kind = i;
        this.scope = coroutineScope;
        this.job = downloadController;
        this.callback = downloadTask;
    }

    @Override
    public final Object invoke() {
        l3.x_2 coroutineScope = this.scope;
        N2.p_2 unit = N2.p_2.a;
        DownloadTask downloadTask = this.callback;
        DownloadController downloadController = this.job;
        switch (this.kind) {
            case 0:
                // The trailing 3 marks context and start arguments as defaulted, so the job starts
                // at once in the scope's context.
                l3.z_2.x(coroutineScope, null, null, new FetchArtifactJob(downloadController, downloadTask, null), 3);
                break;
            case 1:
                l3.z_2.x(coroutineScope, null, null, new ReportLoader(downloadController, downloadTask, null), 3);
                break;
            default:
                l3.z_2.x(coroutineScope, null, null, new FetchConfigSuspend(downloadController, downloadTask, null), 3);
                break;
        }
        return unit;
    }
}
