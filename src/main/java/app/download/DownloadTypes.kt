package app.download

/** The app-world names of the one download row (the Room entity), its states and the after-download policy. */
typealias DownloadTask = com.galtanor.store.data.download.DownloadTask
typealias DownloadState = com.galtanor.store.data.download.DownloadState
/**
 * Another name for the same type as DownloadState; the two can be used interchangeably.
 */
typealias DownloadStatus = com.galtanor.store.data.download.DownloadState
typealias InstallPolicy = com.galtanor.store.data.download.AfterDownload
