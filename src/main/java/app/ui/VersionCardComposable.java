/*
 * Replays one VersionScreens.VersionCard call with the version, flag, list, two Function2 values
 * and click callback it captured, using the composer passed as the first argument of invoke.
 */
package app.ui;

import app.versions.VersionScreens;

import com.galtanor.store.data.api.AppVersion;

import java.util.List;

public final class VersionCardComposable implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AppVersion version;
    public final boolean flag;
    public final List list;
    /**
     * first and second are forwarded in that order and are never called here.
     */
    public final kotlin.jvm.functions.Function2 first;
    public final kotlin.jvm.functions.Function2 second;
    public final kotlin.jvm.functions.Function0 onClick;
    /**
     * Saved changed flags. invoke sets their lowest bit before updateChangedFlags, so 2 becomes 3.
     */
    public final int changedBits;

    public VersionCardComposable(AppVersion version, boolean flag, List list, kotlin.jvm.functions.Function2 first, kotlin.jvm.functions.Function2 second, kotlin.jvm.functions.Function0 onClick, int changedBits) {
        this.version = version;
        this.flag = flag;
        this.list = list;
        this.first = first;
        this.second = second;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ((Integer) p2).intValue();
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        VersionScreens.VersionCard(this.version, this.flag, this.list, this.first, this.second, this.onClick, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
