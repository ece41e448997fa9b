package app.download;

// Lifecycle state of a download task.
public enum DownloadState {

    /**
     * Ordinals index DownloadStateMapping, which is built from these constants.
     */
    RESOLVING,

    QUEUED,

    DOWNLOADING,

    PAUSED,

    COMPLETED,

    FAILED,

    EXTERNAL_REQUIRED,

    CANCELLED

}
