package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens Browser.db at schema version 1 with three tables. Only Sites_table and bookmark_table are
 * written here.
 */
public class BookmarkDatabase extends SQLiteOpenHelper {
    public BookmarkDatabase(Context context) {
        super(context, "Browser.db", null, 1);
    }

    public boolean insertBookmark(String str, String str2, byte[] bArr) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("SITESNAME", str);
        contentValues.put("SITESLINK", str2);
        contentValues.put("ICON", bArr);
        // insert returns -1 when the row cannot be written. Any other value is the new row ID and
        // is reported as true.
        if (writableDatabase.insert("bookmark_table", null, contentValues) == -1) {
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("create table Sites_table (ID INTEGER PRIMARY KEY AUTOINCREMENT,SITESNAME TEXT,SITESLINK TEXT,SITESBITMAP BLOB)");
        sQLiteDatabase.execSQL("create table if not exists bookmark_table (ID INTEGER PRIMARY KEY AUTOINCREMENT,SITESNAME TEXT,SITESLINK TEXT,ICON BLOB)");
        sQLiteDatabase.execSQL("create table if not exists history_table (ID INTEGER PRIMARY KEY AUTOINCREMENT,NAMEHIS TEXT,LINKHIS TEXT,ICONHIS BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // Only Sites_table is rebuilt; the bookmarks and the history are kept.
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS Sites_table");
        onCreate(sQLiteDatabase);
    }

    /**
     * Removes rows from Sites_table whose ID equals str, passed as a bound argument. Returns the
     * count removed, 0 when nothing matches.
     */
    public Integer deleteSite(String str) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("ID = ?");
        return writableDatabase.delete("Sites_table", sb.toString(), new String[]{str});
    }

    public boolean insertSite(String str, String str2, byte[] bArr) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("SITESNAME", str);
        contentValues.put("SITESLINK", str2);
        contentValues.put("SITESBITMAP", bArr);
        if (writableDatabase.insert("Sites_table", null, contentValues) == -1) {
            return false;
        }
        return true;
    }
}
