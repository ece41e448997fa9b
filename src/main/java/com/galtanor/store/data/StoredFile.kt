package com.galtanor.store.data

/** A local install file, as the delete warning of app/ui names it. */
typealias StoredFile = LocalArchive
