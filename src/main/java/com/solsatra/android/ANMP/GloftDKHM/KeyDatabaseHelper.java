/*
 * Opens glshare.db through SQLiteOpenHelper, which calls onCreate on the first open and onUpgrade
 * when the stored version is below DATABASE_VERSION.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind KeyProvider: one table, glshare, of key and value pairs.
 */
public class KeyDatabaseHelper extends SQLiteOpenHelper
{
    private static final String DATABASE_NAME = "glshare.db";
    private static final int DATABASE_VERSION = 1;

    public KeyDatabaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE glshare (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // An upgrade drops every stored key and value, and onCreate then rebuilds the table empty.
        db.execSQL("DROP TABLE IF EXISTS glshare");
        onCreate(db);
    }
}
