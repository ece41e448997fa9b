package com.galtanor.store.data.download

/** The UI's name for the one download manager, which the Application builds as DownloadController. */
typealias DownloadCoordinator = app.download.DownloadController
