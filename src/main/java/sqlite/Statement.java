/*
 * Wraps an Android Cursor: step advances row by row, the getters read the current row by column
 * index, and close releases the cursor.
 */
package sqlite;

import android.database.Cursor;

// The rows of a query, read one at a time.
public class Statement {

    private final Cursor cursor;

    public Statement(Cursor cursor) {
        this.cursor = cursor;
    }

    // Moves to the next row; false after the last.
    public boolean step() {
        // A new cursor starts before the first row, so step must be called once before reading any
        // value.
        return cursor.moveToNext();
    }

    public long getLong(int index) {
        return cursor.getLong(index);
    }

    public String getText(int index) {
        return cursor.getString(index);
    }

    public int getColumnCount() {
        return cursor.getColumnCount();
    }

    public String getColumnName(int index) {
        return cursor.getColumnName(index);
    }

    public void close() {
        cursor.close();
    }
}
