/*
 * Runs database tasks against an in-memory SQLite database held by a Database, collecting each
 * result or error in a Replies object. Inserts and cursor paging go through MediaResultPost and
 * CallbackTask, and queued work goes through WorkTask. Locale and failure paths go through
 * TaskRunnable. Each task is run synchronously by calling run directly. A last case checks how a
 * DatabaseOperation prints itself and reads its noResult argument.
 */
package app.media;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.dispatch.TaskRunnable;
import app.operation.MethodOperation;
import app.sqlite.CursorEntry;
import app.sqlite.Database;
import app.webview.bridge.DatabaseOperation;

import java.nio.ByteBuffer;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pigeon.PigeonArguments;
import tasks.PendingTask;

@RunWith(RobolectricTestRunner.class)
public class SqliteTest {
    /**
     * A null path opens a database that exists only in memory.
     */
    final SQLiteDatabase db = SQLiteDatabase.create(null);
    final Database holder = new Database(db, 2);
    final Replies replies = new Replies();

    /**
     * Arguments come as alternating keys and values, so op("cursorId", 1) yields {cursorId=1}.
     */
    MethodOperation op(Object... keyValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) args.put((String) keyValues[i], keyValues[i + 1]);
        return new MethodOperation(new PigeonArguments("call", args), replies);
    }

    @Test
    public void pagesExecutesAndQueues() {
        db.execSQL("CREATE TABLE t (id INTEGER)");
        // Each insert replies with a single null, giving 250 nulls.
        for (int i = 0; i < 250; i++) new MediaResultPost(holder, op("sql", "INSERT INTO t VALUES (?)", "arguments", List.of(i)), 4).run();
        assertEquals(Collections.nCopies(250, null), replies.got);
        replies.got.clear();
        Cursor cursor = db.rawQuery("SELECT id FROM t ORDER BY id", null);
        // A page size of 100 over 250 rows gives pages of 100, 100 and 50.
        holder.cursors.put(1, new CursorEntry(1, 100, cursor));
        for (int i = 0; i < 3; i++) new CallbackTask(holder, op("cursorId", 1), 3).run();
        // A page that leaves rows unread keeps the cursorId in its reply, so the caller can ask
        // for the next page.
        assertEquals(1, ((Map<?, ?>) replies.got.get(1)).get("cursorId"));
        Map<?, ?> last = (Map<?, ?>) replies.got.get(2);
        // The final page of 50 rows has no cursorId and ends with id 249, read back as a Long.
        // Reaching it closes the cursor and removes the entry.
        assertNull(last.get("cursorId"));
        assertEquals(50, ((List<?>) last.get("rows")).size());
        assertEquals(List.of(249L), ((List<?>) last.get("rows")).get(49));
        assertTrue(cursor.isClosed());
        assertTrue(holder.cursors.isEmpty());

        Cursor second = db.rawQuery("SELECT id FROM t", null);
        holder.cursors.put(2, new CursorEntry(2, 10, second));
        // With cancel set, the cursor is closed without reading and the reply is null.
        new CallbackTask(holder, op("cursorId", 2, "cancel", true), 3).run();
        assertTrue(second.isClosed());
        assertNull(replies.got.get(3));

        List<String> ran = new ArrayList<>();
        holder.queue.add(new PendingTask(() -> ran.add("a")));
        holder.queue.add(new PendingTask(() -> ran.add("b")));
        // While active is set, WorkTask leaves the queue untouched. Once it is null, the tasks run
        // in insertion order and the queue empties.
        holder.active = 1;
        new WorkTask(holder, 3).run();
        assertTrue(ran.isEmpty());
        holder.active = null;
        new WorkTask(holder, 3).run();
        assertEquals(List.of("a", "b"), ran);
        assertTrue(holder.queue.isEmpty());
    }

    @Test
    public void setLocaleAndErrors() {
        // A valid locale tag replies null. A null argument map fails, and the reply starts
        // "sqlite_error: Error calling setLocale: ".
        new TaskRunnable(new PigeonArguments("setLocale", Map.of("locale", "fr-FR")), holder, replies, 1).run();
        new TaskRunnable(new PigeonArguments("setLocale", null), holder, replies, 1).run();
        // An unknown cursor id and a missing table both come back as sqlite_error replies carrying
        // the message.
        new CallbackTask(holder, op("cursorId", 9), 3).run();
        new MediaResultPost(holder, op("sql", "INSERT INTO missing VALUES (1)"), 4).run();
        assertNull(replies.got.get(0));
        assertTrue(replies.got.get(1).toString().startsWith("sqlite_error: Error calling setLocale: "));
        assertEquals("sqlite_error: Cursor 9 not found", replies.got.get(2));
        assertTrue(replies.got.get(3).toString().startsWith("sqlite_error: no such table"));
    }

    static DatabaseOperation operation(Map<String, Object> args) {
        // Only getArgument reads the given map; every other method returns a fixed value.
        return new DatabaseOperation(5) {
            public View getView(int n) { return null; }
            public boolean hasResult() { return false; }
            public Object getArgument(String key) { return args.get(key); }
            public String getMethod() { return "query"; }
            public boolean isInTransaction() { return false; }
            public void writeBytes(int length, int encoding, byte[] chars) { }
            public b0.q_2 decodeBuffer(P0.a_2 input, ByteBuffer buffer) { return null; }
            public W2.OperationResult getDelegate() { return null; }
            public List<?> runQuery(String sql, List<?> arguments) { return null; }
        };
    }

    @Test
    public void operationDescribesItself() {
        // The text joins method, sql and arguments; with no arguments key, the last part prints as
        // null.
        assertEquals("query SELECT 1 null", operation(Map.of("sql", "SELECT 1")).toString());
        // Only the Boolean true counts as noResult; the string "true" does not.
        assertTrue(operation(Map.of("noResult", true)).isNoResult());
        assertFalse(operation(Map.of("noResult", "true")).isNoResult());
    }
}
