package com.galtanor.store.data

/** The other release's name for one local package archive. */
typealias ArchiveEntry = LocalArchive
