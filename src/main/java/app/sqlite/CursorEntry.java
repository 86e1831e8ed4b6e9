package app.sqlite;

import android.database.Cursor;

/**
 * An open query cursor kept between page requests, under its id.
 */
public final class CursorEntry {
    public final int cursorId;
    public final int pageSize;
    public final Cursor cursor;

    public CursorEntry(int cursorId, int pageSize, Cursor cursor) {
        this.cursorId = cursorId;
        this.pageSize = pageSize;
        this.cursor = cursor;
    }
}
