/*
 * Keeps download records in a SQLite table named downloaddata, each row holding a URL, an integer
 * state and a local path. The constructor must run once before any static method, since each one
 * locks on the shared manager and a null manager makes that lock throw. Every method holds that
 * lock, opens the database, does its work and closes the manager in finally, so each call reopens
 * it. Failures are printed and swallowed rather than thrown.
 */
package com.solratra.baselib.download;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.solratra.baselib.db.DatabaseConfig;
import com.solratra.baselib.db.DatabaseManager;
import com.solratra.baselib.model.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

public final class DownloadStore {
    /**
     * Shared by all instances; only the first constructor call sets it, and later configs are
     * ignored.
     */
    private static DatabaseManager manager;

    public DownloadStore(Context context) {
        DatabaseConfig databaseConfig = new DatabaseConfig("tvuphonedownload.db");
        // Registers the create statement for downloaddata; IF NOT EXISTS leaves an existing table
        // as it is.
        databaseConfig.addTable("tabel_filedownlog", "CREATE TABLE IF NOT EXISTS downloaddata (id integer primary key autoincrement, state INTEGER, downurl varchar(200), localpath varchar(200))");
        if (manager == null) {
            manager = new DatabaseManager(context, databaseConfig);
        }
    }

    public static List loadDownloads() {
        List<DownloadRecord> list;
        synchronized (manager) {
            list = new ArrayList<DownloadRecord>();
            // On a failure the returned list holds only the rows read before it, possibly none.
            try {
                manager.getWritableDatabase();
                Cursor cursor = manager.getReadableDatabase().rawQuery("select * from downloaddata", null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        DownloadRecord downloadRecord = new DownloadRecord();
                        downloadRecord.setUrl(cursor.getString(cursor.getColumnIndex("downurl")));
                        downloadRecord.setState(cursor.getInt(cursor.getColumnIndex("state")));
                        downloadRecord.setLocalPath(cursor.getString(cursor.getColumnIndex("localpath")));
                        list.add(downloadRecord);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                manager.close();
            }
        }
        return list;
    }

    public static void markStopped(String url, String localPath) {
        synchronized (manager) {
            try {
                SQLiteDatabase database = manager.getWritableDatabase();
                database.beginTransaction();
                // Sets state to 3 only on rows matching both URL and path; if no row matches,
                // nothing is updated.
                database.execSQL("update downloaddata set state=? where downurl=? and localpath =?", new Object[]{3, url, localPath});
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                manager.close();
            }
        }
    }

    public static void addDownload(String url, String localPath) {
        synchronized (manager) {
            // Loading closes the manager, so the insert below reopens the database; Java monitors
            // are reentrant, so the nested lock in loadDownloads does not block.
            List downloads = loadDownloads();
            int i = 0;
            // Skips the insert if the exact pair exists: with a row for url A and path P, adding A
            // with P returns here, while A with another path is inserted.
            while (i < downloads.size()) {
                if (((DownloadRecord) downloads.get(i)).getUrl().equals(url) && ((DownloadRecord) downloads.get(i)).getLocalPath().equals(localPath)) {
                    return;
                }
                i++;
            }
            try {
                SQLiteDatabase database = manager.getWritableDatabase();
                database.beginTransaction();
                // New rows start in state 0.
                manager.getReadableDatabase().execSQL("insert into downloaddata(downurl, state, localpath) values(?,?,?)", new Object[]{url, 0, localPath});
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                manager.close();
            }
        }
    }

    public static void removeDownload(String url) {
        synchronized (manager) {
            try {
                // Deletes every row for the URL, whatever its local path.
                manager.getWritableDatabase().execSQL("delete from downloaddata where downurl=?", new Object[]{url});
            } catch (SQLiteException e) {
                e.printStackTrace();
            } catch (SQLException e2) {
                e2.printStackTrace();
            } finally {
                manager.close();
            }
        }
    }
}
