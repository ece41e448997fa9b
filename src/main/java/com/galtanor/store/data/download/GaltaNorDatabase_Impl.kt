/*
 * A Room database implementation with a single table, downloads, and a single DAO. It wires open
 * handling to DownloadDatabaseCallback, tracks changes for downloads only, clears that table on
 * request, and declares no auto-migrations. The DAO is built once, on first request, and then
 * reused.
 */
package com.galtanor.store.data.download

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.download.DownloadDatabaseCallback
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class GaltaNorDatabase_Impl() : GaltaNorDatabase() {
  private val _downloadDao: Lazy<DownloadDao> = lazy {
    DownloadDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Open handling is delegated to DownloadDatabaseCallback, which receives this database.
    val _openDelegate: RoomOpenDelegate = DownloadDatabaseCallback(this)
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: LinkedHashMap<String, String> = LinkedHashMap()
    val _viewTables: LinkedHashMap<String, Set<String>> = LinkedHashMap()
    // Empty maps mean no shadow tables or views, so observers hear only about downloads.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "downloads")
  }

  public override fun clearAllTables() {
    // Passing false tells Room the schema has no foreign keys, so it does not defer foreign-key
    // checks while deleting rows.
    super.performClear(false, "downloads")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    // Lists the converters DownloadDao needs, so Room can check they were supplied when the
    // database is built.
    _typeConvertersMap.put(DownloadDao::class, DownloadDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: LinkedHashSet<KClass<out AutoMigrationSpec>> = LinkedHashSet()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun downloadDao(): DownloadDao = _downloadDao.value

  /** Called by DownloadDatabaseCallback.onOpen, which lives outside this class. */
  internal fun initInvalidationTracker(connection: SQLiteConnection) {
    // Exposes Room's protected tracker initialisation to that callback.
    internalInitInvalidationTracker(connection)
  }
}
