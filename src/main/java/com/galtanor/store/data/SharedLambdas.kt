package com.galtanor.store.data

import com.galtanor.store.data.api.InstalledApp

/** Identity of an installed build: changes with version, signing, system or Play state. */
internal val installedAppKey: (InstalledApp) -> String = { app ->
    "${app.packageName}:${app.versionCode}:${app.certificates}:${app.systemApp}:${app.playManaged}"
}
