package app.ui

import app.download.DownloadTask
import com.galtanor.store.data.LocalArchive

// The older names under which CleanerItemRow and DropdownMenuContent read an archive and a download.
internal val LocalArchive.sourceRaw: String get() = path
internal val LocalArchive.title: String get() = name
internal val LocalArchive.subtitle: String? get() = version
internal val LocalArchive.sizeBytes: Long get() = bytes
internal val DownloadTask.outputPath: String? get() = localPath
internal val DownloadTask.status: app.download.DownloadState get() = state
