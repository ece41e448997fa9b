/*
 * Stores download tasks in the SQLite table downloads and reads them back, mapping each of twenty
 * columns to a field of DownloadTask. Writes go through performSuspending inside a transaction.
 * Single-task reads run read-only, and observeAll exposes a Flow that queries again whenever the
 * downloads table changes. One DownloadConverters instance, created at construction, turns
 * DownloadState into text on every write and turns that text back into DownloadState on every
 * read, so both directions must agree. The state and progress updates skip rows whose stored state
 * text is 'CANCELLED', while delete still removes such rows.
 */
package com.galtanor.store.data.download

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements DownloadDao over the given RoomDatabase; every query shares that database and the
 * converter and insert adapter built in init.
 */
public class DownloadDao_Impl(
  __db: RoomDatabase,
) : DownloadDao {
  /**
   * The database every query runs against, whose change tracking also drives observeAll.
   */
  private val __db: RoomDatabase

  /**
   * A single converter instance, used both to bind state on writes and to decode it on reads.
   */
  private val __downloadConverters: DownloadConverters

  /**
   * Built once in init and reused by every save call.
   */
  private val __insertAdapterOfDownloadTask: EntityInsertAdapter<DownloadTask>
  init {
    this.__db = __db
    this.__downloadConverters = DownloadConverters()
    this.__insertAdapterOfDownloadTask = object : EntityInsertAdapter<DownloadTask>() {
      // The column list fixes the bind positions: the Nth name here is bound at index N in bind,
      // so adding or reordering a column means changing both places. With OR REPLACE, a row that
      // conflicts on a unique or primary key is removed and this one is inserted in its place, so
      // saving a task again overwrites it rather than failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `downloads` (`id`,`packageName`,`appName`,`artifactId`,`version`,`type`,`fileName`,`url`,`method`,`statusUrl`,`bytesDownloaded`,`totalBytes`,`state`,`error`,`localPath`,`createdAt`,`versionCode`,`preferredAbi`,`storageOnly`,`checksumSha256`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds the twenty positions in column-list order; nullable fields bind SQL NULL when
      // absent, and non-null fields bind directly.
      protected override fun bind(statement: SQLiteStatement, entity: DownloadTask) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.packageName)
        statement.bindText(3, entity.appName)
        statement.bindLong(4, entity.artifactId)
        statement.bindText(5, entity.version)
        statement.bindText(6, entity.type)
        statement.bindText(7, entity.fileName)
        statement.bindText(8, entity.url)
        statement.bindText(9, entity.method)
        // Copied into a local so the null check and the bind see the same value.
        val _tmpStatusUrl: String? = entity.statusUrl
        if (_tmpStatusUrl == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpStatusUrl)
        }
        statement.bindLong(11, entity.bytesDownloaded)
        statement.bindLong(12, entity.totalBytes)
        // The state is stored as the text the converter returns, and that text is what the
        // 'CANCELLED' guards in state and progress compare against.
        statement.bindText(13, __downloadConverters.state(entity.state))
        val _tmpError: String? = entity.error
        if (_tmpError == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpError)
        }
        val _tmpLocalPath: String? = entity.localPath
        if (_tmpLocalPath == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpLocalPath)
        }
        statement.bindLong(16, entity.createdAt)
        val _tmpVersionCode: String? = entity.versionCode
        if (_tmpVersionCode == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpVersionCode)
        }
        val _tmpPreferredAbi: String? = entity.preferredAbi
        if (_tmpPreferredAbi == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpPreferredAbi)
        }
        // SQLite has no boolean type, so storageOnly is stored as 1 for true and 0 for false.
        val _tmp: Int = if (entity.storageOnly) 1 else 0
        statement.bindLong(19, _tmp.toLong())
        val _tmpChecksumSha256: String? = entity.checksumSha256
        if (_tmpChecksumSha256 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpChecksumSha256)
        }
      }
    }
  }

  /**
   * Runs as a write, not read-only, inside a transaction; the adapter prepares the insert, binds
   * the task and executes it.
   */
  override suspend fun save(task: DownloadTask): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDownloadTask.insert(_connection, task)
  }

  /**
   * Returns every task, newest createdAt first; an empty table yields an empty list rather than
   * null.
   */
  public override fun observeAll(): Flow<List<DownloadTask>> {
    val _sql: String = "SELECT * FROM downloads ORDER BY createdAt DESC"
    // The table-name array registers downloads for invalidation, so any write to that table,
    // including save, state, progress and delete here, makes the flow run this block again and
    // emit a fresh list.
    return createFlow(__db, false, arrayOf("downloads")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name once per query, before the row loop; a missing column
        // throws instead of reading the wrong position.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfArtifactId: Int = getColumnIndexOrThrow(_stmt, "artifactId")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfMethod: Int = getColumnIndexOrThrow(_stmt, "method")
        val _columnIndexOfStatusUrl: Int = getColumnIndexOrThrow(_stmt, "statusUrl")
        val _columnIndexOfBytesDownloaded: Int = getColumnIndexOrThrow(_stmt, "bytesDownloaded")
        val _columnIndexOfTotalBytes: Int = getColumnIndexOrThrow(_stmt, "totalBytes")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfError: Int = getColumnIndexOrThrow(_stmt, "error")
        val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfVersionCode: Int = getColumnIndexOrThrow(_stmt, "versionCode")
        val _columnIndexOfPreferredAbi: Int = getColumnIndexOrThrow(_stmt, "preferredAbi")
        val _columnIndexOfStorageOnly: Int = getColumnIndexOrThrow(_stmt, "storageOnly")
        val _columnIndexOfChecksumSha256: Int = getColumnIndexOrThrow(_stmt, "checksumSha256")
        // A new list is built on every run of the query, so each emission holds its own rows.
        val _result: MutableList<DownloadTask> = mutableListOf()
        // Each step advances one row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          val _item: DownloadTask
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpArtifactId: Long
          _tmpArtifactId = _stmt.getLong(_columnIndexOfArtifactId)
          val _tmpVersion: String
          _tmpVersion = _stmt.getText(_columnIndexOfVersion)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpMethod: String
          _tmpMethod = _stmt.getText(_columnIndexOfMethod)
          val _tmpStatusUrl: String?
          if (_stmt.isNull(_columnIndexOfStatusUrl)) {
            _tmpStatusUrl = null
          } else {
            _tmpStatusUrl = _stmt.getText(_columnIndexOfStatusUrl)
          }
          val _tmpBytesDownloaded: Long
          _tmpBytesDownloaded = _stmt.getLong(_columnIndexOfBytesDownloaded)
          val _tmpTotalBytes: Long
          _tmpTotalBytes = _stmt.getLong(_columnIndexOfTotalBytes)
          // Decodes the stored text through the same converter used in bind, so a state written by
          // save comes back as the same DownloadState.
          val _tmpState: DownloadState
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfState)
          _tmpState = __downloadConverters.state(_tmp)
          val _tmpError: String?
          if (_stmt.isNull(_columnIndexOfError)) {
            _tmpError = null
          } else {
            _tmpError = _stmt.getText(_columnIndexOfError)
          }
          val _tmpLocalPath: String?
          if (_stmt.isNull(_columnIndexOfLocalPath)) {
            _tmpLocalPath = null
          } else {
            _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpVersionCode: String?
          if (_stmt.isNull(_columnIndexOfVersionCode)) {
            _tmpVersionCode = null
          } else {
            _tmpVersionCode = _stmt.getText(_columnIndexOfVersionCode)
          }
          val _tmpPreferredAbi: String?
          if (_stmt.isNull(_columnIndexOfPreferredAbi)) {
            _tmpPreferredAbi = null
          } else {
            _tmpPreferredAbi = _stmt.getText(_columnIndexOfPreferredAbi)
          }
          val _tmpStorageOnly: Boolean
          val _tmp_1: Int
          // Any nonzero value reads as true; for example, 1 gives true and 0 gives false.
          _tmp_1 = _stmt.getLong(_columnIndexOfStorageOnly).toInt()
          _tmpStorageOnly = _tmp_1 != 0
          val _tmpChecksumSha256: String?
          if (_stmt.isNull(_columnIndexOfChecksumSha256)) {
            _tmpChecksumSha256 = null
          } else {
            _tmpChecksumSha256 = _stmt.getText(_columnIndexOfChecksumSha256)
          }
          // Arguments are positional and must follow DownloadTask's constructor order, which here
          // matches the table's column order.
          _item =
              DownloadTask(_tmpId,_tmpPackageName,_tmpAppName,_tmpArtifactId,_tmpVersion,_tmpType,_tmpFileName,_tmpUrl,_tmpMethod,_tmpStatusUrl,_tmpBytesDownloaded,_tmpTotalBytes,_tmpState,_tmpError,_tmpLocalPath,_tmpCreatedAt,_tmpVersionCode,_tmpPreferredAbi,_tmpStorageOnly,_tmpChecksumSha256)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the task with the given id, or null when no row matches.
   */
  public override suspend fun find(id: String): DownloadTask? {
    val _sql: String = "SELECT * FROM downloads WHERE id = ?"
    // Runs read-only and outside a transaction, unlike the write methods.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The id is bound as a parameter, so its text is compared as a value and never parsed as
        // SQL.
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfArtifactId: Int = getColumnIndexOrThrow(_stmt, "artifactId")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfMethod: Int = getColumnIndexOrThrow(_stmt, "method")
        val _columnIndexOfStatusUrl: Int = getColumnIndexOrThrow(_stmt, "statusUrl")
        val _columnIndexOfBytesDownloaded: Int = getColumnIndexOrThrow(_stmt, "bytesDownloaded")
        val _columnIndexOfTotalBytes: Int = getColumnIndexOrThrow(_stmt, "totalBytes")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfError: Int = getColumnIndexOrThrow(_stmt, "error")
        val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfVersionCode: Int = getColumnIndexOrThrow(_stmt, "versionCode")
        val _columnIndexOfPreferredAbi: Int = getColumnIndexOrThrow(_stmt, "preferredAbi")
        val _columnIndexOfStorageOnly: Int = getColumnIndexOrThrow(_stmt, "storageOnly")
        val _columnIndexOfChecksumSha256: Int = getColumnIndexOrThrow(_stmt, "checksumSha256")
        // Only one step is taken, so if several rows shared the id, only the first one returned
        // would be used.
        val _result: DownloadTask?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpArtifactId: Long
          _tmpArtifactId = _stmt.getLong(_columnIndexOfArtifactId)
          val _tmpVersion: String
          _tmpVersion = _stmt.getText(_columnIndexOfVersion)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpMethod: String
          _tmpMethod = _stmt.getText(_columnIndexOfMethod)
          val _tmpStatusUrl: String?
          if (_stmt.isNull(_columnIndexOfStatusUrl)) {
            _tmpStatusUrl = null
          } else {
            _tmpStatusUrl = _stmt.getText(_columnIndexOfStatusUrl)
          }
          val _tmpBytesDownloaded: Long
          _tmpBytesDownloaded = _stmt.getLong(_columnIndexOfBytesDownloaded)
          val _tmpTotalBytes: Long
          _tmpTotalBytes = _stmt.getLong(_columnIndexOfTotalBytes)
          val _tmpState: DownloadState
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfState)
          _tmpState = __downloadConverters.state(_tmp)
          val _tmpError: String?
          if (_stmt.isNull(_columnIndexOfError)) {
            _tmpError = null
          } else {
            _tmpError = _stmt.getText(_columnIndexOfError)
          }
          val _tmpLocalPath: String?
          if (_stmt.isNull(_columnIndexOfLocalPath)) {
            _tmpLocalPath = null
          } else {
            _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpVersionCode: String?
          if (_stmt.isNull(_columnIndexOfVersionCode)) {
            _tmpVersionCode = null
          } else {
            _tmpVersionCode = _stmt.getText(_columnIndexOfVersionCode)
          }
          val _tmpPreferredAbi: String?
          if (_stmt.isNull(_columnIndexOfPreferredAbi)) {
            _tmpPreferredAbi = null
          } else {
            _tmpPreferredAbi = _stmt.getText(_columnIndexOfPreferredAbi)
          }
          val _tmpStorageOnly: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfStorageOnly).toInt()
          _tmpStorageOnly = _tmp_1 != 0
          val _tmpChecksumSha256: String?
          if (_stmt.isNull(_columnIndexOfChecksumSha256)) {
            _tmpChecksumSha256 = null
          } else {
            _tmpChecksumSha256 = _stmt.getText(_columnIndexOfChecksumSha256)
          }
          _result =
              DownloadTask(_tmpId,_tmpPackageName,_tmpAppName,_tmpArtifactId,_tmpVersion,_tmpType,_tmpFileName,_tmpUrl,_tmpMethod,_tmpStatusUrl,_tmpBytesDownloaded,_tmpTotalBytes,_tmpState,_tmpError,_tmpLocalPath,_tmpCreatedAt,_tmpVersionCode,_tmpPreferredAbi,_tmpStorageOnly,_tmpChecksumSha256)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets state and error together for one task; passing a null error writes NULL, which clears any
   * earlier message.
   */
  public override suspend fun state(
    id: String,
    state: DownloadState,
    error: String?,
  ) {
    // The guard makes CANCELLED sticky: once it is stored, later calls here match no row and
    // change nothing. A missing id likewise updates nothing, and nothing reports it.
    val _sql: String = "UPDATE downloads SET state = ?, error = ? WHERE id = ? AND state != 'CANCELLED'"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __downloadConverters.state(state))
        _argIndex = 2
        if (error == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, error)
        }
        _argIndex = 3
        _stmt.bindText(_argIndex, id)
        // A single step executes the update; the number of changed rows is not returned to the
        // caller.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Records bytes done and total along with the state in one statement, so a progress call also
   * overwrites whatever state was set before, except on cancelled rows.
   */
  public override suspend fun progress(
    id: String,
    done: Long,
    total: Long,
    state: DownloadState,
  ) {
    // For example, progress(id, 512, 2048, s) on a row in any state other than cancelled stores
    // 512 and 2048. On a row stored as 'CANCELLED', both counters and the state stay as they were.
    val _sql: String =
        "UPDATE downloads SET bytesDownloaded = ?, totalBytes = ?, state = ? WHERE id = ? AND state != 'CANCELLED'"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, done)
        _argIndex = 2
        _stmt.bindLong(_argIndex, total)
        _argIndex = 3
        _stmt.bindText(_argIndex, __downloadConverters.state(state))
        _argIndex = 4
        _stmt.bindText(_argIndex, id)
        // As in state, a guarded-out or unknown id leaves the table unchanged, and the call
        // returns normally.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the row whatever its state, cancelled included; an unknown id deletes nothing.
   */
  public override suspend fun delete(id: String) {
    val _sql: String = "DELETE FROM downloads WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The list is empty, so no converter instances are requested from outside; DownloadConverters is
   * created directly in init.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
