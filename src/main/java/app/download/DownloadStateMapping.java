/*
 * Builds a table from DownloadState ordinals to switch case numbers: FAILED is 1, CANCELLED is 2,
 * PAUSED is 3, and every other state is 0.
 */
package app.download;

import com.galtanor.store.data.download.DownloadState;

// Switch lookup table for DownloadState values.
public abstract class DownloadStateMapping {
    public static final int[] $SwitchMap$app$download$DownloadState;

    static {
        int[] mapping = new int[DownloadState.values().length];
        // Each entry sits in its own try, so a missing constant raising NoSuchFieldError leaves
        // that slot at 0 instead of failing class loading.
        try {
            mapping[DownloadState.FAILED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[DownloadState.CANCELLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[DownloadState.PAUSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$download$DownloadState = mapping;
    }
}
