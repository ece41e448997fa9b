package app.core;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Base for a database migration step; start and end are the schema versions it spans.
 */
public abstract class Span {

    public final int start;

    public final int end;

    public Span(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Applies this step to the given database.
     */
    public abstract void apply(SupportSQLiteDatabase db);

}
