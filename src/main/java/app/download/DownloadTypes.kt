package app.download

/** The app-world names of the one download row (the Room entity) and its states. */
typealias DownloadTask = com.galtanor.store.data.download.DownloadTask
typealias DownloadState = com.galtanor.store.data.download.DownloadState
