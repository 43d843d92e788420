/*
 * Opens the SQLite file Browser.db at schema version 1 and inserts into and deletes from its
 * tables. onCreate creates Sites_table, bookmark_table and history_table. The insert methods build
 * ContentValues keyed by column name and turn SQLite's -1 row id into a false result.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BookmarkDatabase extends SQLiteOpenHelper {
    public BookmarkDatabase(Context context) {
        super(context, "Browser.db", null, 1);
    }

    public boolean insertBookmark(String name, String link, byte[] icon) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("SITESNAME", name);
        contentValues.put("SITESLINK", link);
        contentValues.put("ICON", icon);
        // SQLiteDatabase.insert returns -1 when the row could not be written and the new row id
        // otherwise.
        if (writableDatabase.insert("bookmark_table", null, contentValues) == -1) {
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Unlike the other two, this statement has no IF NOT EXISTS, so it would fail if
        // Sites_table already existed. onUpgrade drops that table first for this reason.
        db.execSQL("create table Sites_table (ID INTEGER PRIMARY KEY AUTOINCREMENT,SITESNAME TEXT,SITESLINK TEXT,SITESBITMAP BLOB)");
        db.execSQL("create table if not exists bookmark_table (ID INTEGER PRIMARY KEY AUTOINCREMENT,SITESNAME TEXT,SITESLINK TEXT,ICON BLOB)");
        db.execSQL("create table if not exists history_table (ID INTEGER PRIMARY KEY AUTOINCREMENT,NAMEHIS TEXT,LINKHIS TEXT,ICONHIS BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only Sites_table is rebuilt; the bookmarks and the history are kept.
        db.execSQL("DROP TABLE IF EXISTS Sites_table");
        onCreate(db);
    }

    /**
     * Removes rows from Sites_table whose ID equals id, passed as a bound argument. Returns the
     * count removed, 0 when nothing matches.
     */
    public Integer deleteSite(String id) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("ID = ?");
        return writableDatabase.delete("Sites_table", sb.toString(), new String[]{id});
    }

    public boolean insertSite(String name, String link, byte[] icon) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("SITESNAME", name);
        contentValues.put("SITESLINK", link);
        // Sites_table stores the icon in SITESBITMAP, not ICON as bookmark_table does.
        contentValues.put("SITESBITMAP", icon);
        if (writableDatabase.insert("Sites_table", null, contentValues) == -1) {
            return false;
        }
        return true;
    }
}
