package app.ui

import android.content.Context
import app.navigation.StorageProbe
import com.galtanor.store.data.StorageStatsLoader
import com.galtanor.store.data.load

/** The device and app storage figures that [LoadAppDataCoroutine] loads. */
internal typealias AppDataStatsValue = com.galtanor.store.data.StorageStats

/**
 * Builds a new StorageProbe over context on every call; nothing is kept between loads.
 */
internal suspend fun loadAppData(context: Context): AppDataStatsValue = StorageStatsLoader(StorageProbe(context)).load()
