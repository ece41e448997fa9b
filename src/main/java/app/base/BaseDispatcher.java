package app.base;

import androidx.room.DelegatingOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Marker base for an open helper that wraps another SupportSQLiteOpenHelper.
 */
public abstract class BaseDispatcher implements SupportSQLiteOpenHelper, DelegatingOpenHelper {
}
