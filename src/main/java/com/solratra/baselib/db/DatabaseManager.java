/*
 * Builds and rebuilds a SQLite schema from DatabaseConfig: each table map entry pairs a table name
 * with its create statement.
 */
package com.solratra.baselib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Set;

public final class DatabaseManager extends SQLiteOpenHelper {

	private DatabaseConfig config;

	public DatabaseManager(Context context, DatabaseConfig config) {
		super(context, config.getName(), config.getCursorFactory(), config.getVersion());
		this.config = config;
	}

	@Override
	public final void onCreate(SQLiteDatabase sqliteDatabase) {
		Set<String> keySet = config.getTables().keySet();
		for (String key : keySet) {
			// Each map value is run as SQL as it stands.
			sqliteDatabase.execSQL((String) config.getTables().get(key));
		}
	}

	@Override
	public final void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
		Set<String> keySet = config.getTables().keySet();
		for (String key : keySet) {
			// Any version change drops every configured table, with its rows, before onCreate
			// makes them anew.
			db.execSQL("DROP TABLE IF EXISTS " + key);
		}
		onCreate(db);
	}
}
