/*
 * Replays one of two DetailComponentsKt rows, depending on which constructor built the object:
 * ArtifactRow for an artifact, or AcquisitionRow for a pair of strings. Each constructor fixes
 * kind, and invoke reads payload back as the type that constructor stored, so the two always
 * match.
 */
package app.ui;

import com.galtanor.store.data.api.Artifact;

public final class ArtifactActionComposable implements kotlin.jvm.functions.Function2 {
    /**
     * Holds an Artifact when kind is 0, and a String, the second row text, when kind is 1.
     */
    public final Object payload;
    public final String name;
    public final boolean flag;
    public final kotlin.jvm.functions.Function0 callback;
    public final int changedBits;
    public final int kind;

    public ArtifactActionComposable(Artifact artifact, String label, boolean flag, kotlin.jvm.functions.Function0 callback, int changedBits) {
        this.kind = 0;
        this.payload = artifact;
        this.name = label;
        this.flag = flag;
        this.callback = callback;
        this.changedBits = changedBits;
    }

    /**
     * Here the first string becomes name and the second becomes payload, and both reach
     * AcquisitionRow in that order.
     */
    public ArtifactActionComposable(String str, String subtitle, boolean flag, kotlin.jvm.functions.Function0 callback, int changedBits) {
        this.kind = 1;
        this.name = str;
        this.payload = subtitle;
        this.flag = flag;
        this.callback = callback;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).getClass();
                int bits = this.changedBits;
                // The lowest bit is set before updateChangedFlags, so 8 becomes 9.
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(bits | 1);
                // This cast holds because only the Artifact constructor sets kind to 0.
                Artifact artifact = (Artifact) this.payload;
                boolean flag = this.flag;
                kotlin.jvm.functions.Function0 action = this.callback;
                com.galtanor.store.ui.DetailComponentsKt.ArtifactRow(artifact, this.name, flag, action, composer, changed);
                return kotlin.Unit.INSTANCE;
            }
            // Reached only with kind 1, so payload is the subtitle string.
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).getClass();
                int bits = this.changedBits;
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(bits | 1);
                boolean flag = this.flag;
                kotlin.jvm.functions.Function0 action = this.callback;
                com.galtanor.store.ui.DetailComponentsKt.AcquisitionRow(this.name, (String) this.payload, flag, action, composer, changed);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
