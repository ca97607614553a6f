package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import schema.ForeignKeyColumn;
import schema.IndexInfo;
import sqlite.Connection;

@RunWith(RobolectricTestRunner.class)
public class SchemaTest {

    /**
     * An in-memory database, built anew for each test instance together with its tables.
     */
    private final SQLiteDatabase database = SQLiteDatabase.create(null);
    private final Connection connection = new Connection(database);

    {
        database.execSQL("CREATE TABLE parent (a INTEGER, b INTEGER, PRIMARY KEY (a, b))");
        database.execSQL("CREATE TABLE other (id INTEGER PRIMARY KEY)");
        // child has a two-column key to parent and a one-column key to other. This gives one key
        // with two sequence rows and one key with a single row.
        database.execSQL("CREATE TABLE child (x INTEGER, y INTEGER, z INTEGER REFERENCES other (id),"
                + " FOREIGN KEY (x, y) REFERENCES parent (a, b))");
        // The index lists y before x, the reverse of the table's column order, with y descending.
        database.execSQL("CREATE UNIQUE INDEX child_yx ON child (y DESC, x)");
    }

    @Test
    public void foreignKeysAreReadSorted() {
        List<String> read = new ArrayList<>();
        // The rows are asked for in reverse order, so the expected result shows that the reader
        // itself sorts them.
        String reversed = "SELECT * FROM pragma_foreign_key_list('child') ORDER BY id DESC, seq DESC";
        for (Object column : CompatUtils.readForeignKeyFields(connection.prepare(reversed))) {
            ForeignKeyColumn key = (ForeignKeyColumn) column;
            read.add(key.id + "." + key.seq + " " + key.from + ">" + key.to);
        }
        assertEquals(List.of("0.0 x>a", "0.1 y>b", "1.0 z>id"), read);
    }

    @Test
    public void indexColumnsAndOrdersAreReadInIndexOrder() {
        IndexInfo index = CompatUtils.readIndex(connection, "child_yx", true);
        assertEquals("child_yx", index.name);
        assertTrue(index.unique);
        // The columns follow the index's order, not the table's, and each sort order lines up with
        // its column.
        assertEquals(List.of("y", "x"), index.columns);
        assertEquals(List.of("DESC", "ASC"), index.orders);
    }
}
