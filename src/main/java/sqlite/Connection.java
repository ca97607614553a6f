/*
 * Runs a SQL query with no bound arguments and wraps the resulting cursor in a Statement, which
 * the caller must close.
 */
package sqlite;

import android.database.sqlite.SQLiteDatabase;

// A connection over Android's SQLite.
public class Connection {

    private final SQLiteDatabase database;

    public Connection(SQLiteDatabase database) {
        this.database = database;
    }

    public Statement prepare(String sql) {
        return new Statement(database.rawQuery(sql, null));
    }
}
