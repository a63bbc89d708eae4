/*
 * Opens "bacakomik.db" at version 1 and creates its two tables the first time the database is
 * made. onUpgrade is empty, so raising DATABASE_VERSION leaves the existing tables as they are.
 */
package co.torbevan.appbacakomik.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The reading history: one row per title in history, and each opened chapter URL in
 * latesturlhistory.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "bacakomik.db";
    /**
     * SQLiteOpenHelper runs onCreate only when the database doesn't exist yet. An existing
     * database with a lower version goes to onUpgrade instead.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, type TEXT, url TEXT, image TEXT, chapter TEXT, currenttime TEXT)");
        db.execSQL("CREATE TABLE latesturlhistory (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
