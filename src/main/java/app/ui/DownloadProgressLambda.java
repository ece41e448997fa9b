/*
 * Re-invocation callback that draws MailIcons.downloadProgress for a stored name and size. The
 * composer comes from the first argument, and the changed flags are derived from the stored flags
 * with bit 0 set.
 */
package app.ui;

public final class DownloadProgressLambda implements functions.Func2 {
    public final String name;
    public final long size;
    public final int flags;

    public DownloadProgressLambda(String string, long l, int n) {
        this.name = string;
        this.size = l;
        this.flags = n;
    }

    @Override
    public final Object invoke(Object composer, Object n) {
        runtime.ComposerHandle handle = (runtime.ComposerHandle) composer;
        int changed = runtime.ComposerUpdate.updateChangedFlags(this.flags | 1);
        widgets.MailIcons.downloadProgress(this.name, this.size, handle, changed);
        return base.UnitValue.INSTANCE;
    }
}
