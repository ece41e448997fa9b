/*
 * Lets Room store DownloadState as its enum name and read it back.
 */
package com.galtanor.store.data.download

import androidx.room.TypeConverter

class DownloadConverters {
    @TypeConverter fun state(value: String): DownloadState = enumValueOf(value)

    @TypeConverter fun state(value: DownloadState): String = value.name
}
