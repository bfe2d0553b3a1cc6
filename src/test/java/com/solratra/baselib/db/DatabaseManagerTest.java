/*
 * Checks that DatabaseManager creates every table a DatabaseConfig lists and that onUpgrade drops
 * and recreates them, losing their rows. It also checks that DatabaseConfig refuses empty or null
 * names and empty SQL.
 */
package com.solratra.baselib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @Test
    public void createsConfiguredTablesAndUpgradeDropsAndRecreatesThem() {
        DatabaseConfig config = new DatabaseConfig("manager.db");
        config.addTable("first", "CREATE TABLE first (a INTEGER)");
        config.addTable("second", "CREATE TABLE second (b TEXT)");
        DatabaseManager manager = new DatabaseManager(RuntimeEnvironment.getApplication(), config);
        // Opening the writable database runs table creation; counting sqlite_master rows by name
        // then shows that both tables exist.
        SQLiteDatabase db = manager.getWritableDatabase();
        db.execSQL("insert into first values (7)");
        assertEquals(2, count(db, "select count(*) from sqlite_master where name in ('first', 'second')"));
        assertEquals(1, count(db, "select count(*) from first"));

        // Called directly with versions 1 to 2. Afterwards both tables are back, but the row put
        // in first is gone: the count goes from 1 before to 0 after.
        manager.onUpgrade(db, 1, 2);
        assertEquals(2, count(db, "select count(*) from sqlite_master where name in ('first', 'second')"));
        assertEquals(0, count(db, "select count(*) from first"));
        manager.close();
    }

    @Test
    public void emptyNameTableOrSqlIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> new DatabaseConfig(""));
        assertThrows(IllegalArgumentException.class, () -> new DatabaseConfig(null));
        DatabaseConfig config = new DatabaseConfig("refuse.db");
        assertThrows(IllegalArgumentException.class, () -> config.addTable("", "CREATE TABLE t (a INTEGER)"));
        assertThrows(IllegalArgumentException.class, () -> config.addTable("t", ""));
        // Each refused addTable leaves no entry behind, so the table list stays empty.
        assertEquals(0, config.getTables().size());
    }

    /**
     * Runs a query that yields one integer in one row, reads column 0 of that row and closes the
     * cursor.
     */
    private static int count(SQLiteDatabase db, String sql) {
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        cursor.close();
        return n;
    }
}
