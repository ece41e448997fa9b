package com.galtanor.store.data

import com.galtanor.store.data.api.InstalledApp
import java.util.Locale

/** Orders installed apps by label, ignoring case. */
internal val installedAppLabelOrder: Comparator<InstalledApp> =
    compareBy { it.label.lowercase(Locale.ROOT) }
