/*
 * Wraps one open SQLite database with the state kept across calls: open cursors by id, a queue of
 * pending tasks and the id of the active transaction. closeCursor drops an entry from the map and
 * closes its cursor. readPage turns the rows after a cursor's position into lists of column
 * values. execute runs a statement and answers its method call with success or, on any exception,
 * an sqlite_error.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.logging.LogLevel;
import app.operation.MethodOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import tasks.PendingTask;

/**
 * One open database of the plugin: its cursors kept between pages, and the operations queued
 * while a transaction (active) is running.
 */
public final class Database {
    public final SQLiteDatabase database;
    public int logLevel;
    /**
     * Keyed by CursorEntry.cursorId; closeCursor removes the entry before closing its cursor.
     */
    public final HashMap<Integer, CursorEntry> cursors = new HashMap<>();
    public final List<PendingTask> queue = new ArrayList<>();
    public Integer active;

    public Database(SQLiteDatabase database, int logLevel) {
        this.database = database;
        this.logLevel = logLevel;
    }

    public String logPrefix() {
        // Puts the calling thread's name in square brackets at the start of log lines, so they
        // show which thread ran the call.
        return "[" + Thread.currentThread().getName() + "] ";
    }

    public void closeCursor(CursorEntry entry) {
        if (LogLevel.isVerbose(logLevel)) {
            Log.d("Sqflite", logPrefix() + "closing cursor " + entry.cursorId);
        }
        cursors.remove(entry.cursorId);
        entry.cursor.close();
    }

    /**
     * Reads up to pageSize rows from the cursor's current position: {"columns": [...], "rows": [[...]]},
     * or an empty map when no row is left.
     */
    public static HashMap<String, Object> readPage(Cursor cursor, int pageSize) {
        HashMap<String, Object> page = new HashMap<>();
        List<List<Object>> rows = new ArrayList<>();
        // The size check comes first, so once pageSize rows are taken the cursor is not moved past
        // them, and the next page starts at the following row. With a pageSize of 0, no row is
        // read.
        while (rows.size() < pageSize && cursor.moveToNext()) {
            List<Object> row = new ArrayList<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        row.add(cursor.getLong(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        row.add(cursor.getDouble(i));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        row.add(cursor.getString(i));
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        row.add(cursor.getBlob(i));
                        break;
                    // FIELD_TYPE_NULL, and any other type, becomes null.
                    default:
                        row.add(null);
                }
            }
            rows.add(row);
        }
        // Columns are reported only when there is at least one row, so an exhausted cursor yields
        // an empty map and not column names with no rows.
        if (!rows.isEmpty()) {
            page.put("columns", Arrays.asList(cursor.getColumnNames()));
            page.put("rows", rows);
        }
        return page;
    }

    public void handleException(Exception exception, MethodOperation operation) {
        operation.error("sqlite_error", exception.getMessage(), null);
    }

    /**
     * Runs the call's "sql" with its "arguments" bound as parameters, then answers null.
     */
    public void execute(MethodOperation operation) {
        String sql = operation.arguments.argument("sql");
        List<?> arguments = operation.arguments.argument("arguments");
        try {
            // A missing arguments list binds an empty array; otherwise a list such as [1, "a"]
            // binds 1 and "a" to the statement's placeholders in order.
            database.execSQL(sql, arguments == null ? new Object[0] : arguments.toArray());
            operation.success(null);
        } catch (Exception e) {
            handleException(e, operation);
        }
    }
}
