/*
 * Room access to the downloads table: a newest-first stream, lookup by id, an insert that replaces
 * on conflict, and conditional updates.
 */
package com.galtanor.store.data.download

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface DownloadDao {
    @Query("SELECT * FROM downloads ORDER BY createdAt DESC")
    fun observeAll(): Flow<List<DownloadTask>>

    @Query("SELECT * FROM downloads WHERE id = :id")
    suspend fun find(id: String): DownloadTask?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(task: DownloadTask)

    /**
     * Both update queries skip rows already CANCELLED, so a late progress or state write cannot
     * revive a cancelled task. Progress defaults the state to DOWNLOADING.
     */
    @Query("UPDATE downloads SET bytesDownloaded = :done, totalBytes = :total, state = :state WHERE id = :id AND state != 'CANCELLED'")
    suspend fun progress(id: String, done: Long, total: Long, state: DownloadState = DownloadState.DOWNLOADING)

    @Query("UPDATE downloads SET state = :state, error = :error WHERE id = :id AND state != 'CANCELLED'")
    suspend fun state(id: String, state: DownloadState, error: String? = null)

    @Query("DELETE FROM downloads WHERE id = :id")
    suspend fun delete(id: String)
}
