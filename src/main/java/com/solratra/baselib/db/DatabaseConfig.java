package com.solratra.baselib.db;

import android.database.sqlite.SQLiteDatabase;

import com.solratra.baselib.util.StringUtil;

import java.util.HashMap;

/**
 * Holds a database name, a fixed version of 1 and the creation SQL for each table, for
 * DatabaseManager.
 */
public final class DatabaseConfig {
    private String name;
    private int version;
    private SQLiteDatabase.CursorFactory cursorFactory;
    private HashMap tables;

    /**
     * An empty name throws IllegalArgumentException. The version is always 1 and no cursor factory
     * is set.
     */
    private DatabaseConfig(String name, char c) {
        this.name = "";
        this.version = 1;
        this.tables = new HashMap();
        if (StringUtil.isEmpty(name)) {
            throw new IllegalArgumentException();
        } else {
            this.name = name;
            this.cursorFactory = null;
            this.version = 1;
        }
    }

    /**
     * Passes through both private overloads to reach the name check.
     */
    public DatabaseConfig(String value) {
        this(value, (byte) 0);
    }

    private DatabaseConfig(String value, byte b) {
        this(value, '\0');
    }

    /**
     * Both arguments must be non-empty. A repeated table name replaces the earlier SQL, and the
     * name is also what gets dropped on upgrade.
     */
    public final void addTable(String tableName, String sql) {
        if (StringUtil.isEmpty(tableName) || StringUtil.isEmpty(sql)) {
            throw new IllegalArgumentException();
        } else {
            this.tables.put(tableName, sql);
        }
    }

    public final String getName() {
        return this.name;
    }

    public final int getVersion() {
        return this.version;
    }

    /**
     * Returns the live map, so changes made through it alter what DatabaseManager creates.
     */
    public final HashMap getTables() {
        return this.tables;
    }

    public final SQLiteDatabase.CursorFactory getCursorFactory() {
        return this.cursorFactory;
    }
}
