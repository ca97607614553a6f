/*
 * Two helpers for sqlite.Statement: a linear lookup of a column's index by name, and a close that
 * keeps the original failure when both the work and the close fail.
 */
package db;

import sqlite.Statement;

public class StatementUtil {

    // The column's index, -1 when the statement has no such column.
    public static int columnIndexOf(Statement statement, String name) {
        for (int i = 0; i < statement.getColumnCount(); i++) {
            // The match is exact and case-sensitive, and the first of repeated names wins.
            if (name.equals(statement.getColumnName(i))) {
                return i;
            }
        }
        return -1;
    }

    // Closes the statement; with a cause, an exception from closing is added to it instead of thrown.
    public static void closeFinally(Statement statement, Throwable cause) {
        if (cause == null) {
            statement.close();
            return;
        }
        try {
            statement.close();
        } catch (Throwable closeException) {
            // The close failure travels on cause as a suppressed exception; rethrowing cause is
            // left to the caller.
            cause.addSuppressed(closeException);
        }
    }
}
