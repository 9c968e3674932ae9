/*
 * Exposes the single SQLite table glshare through a content provider with one path, "key", under
 * its authority. KeyDatabaseHelper is created in onCreate and supplies the database for each
 * operation. Every operation matches the URI first and throws IllegalArgumentException for any
 * other URI. Writes call notifyChange on the same URI, which reaches cursors returned by query.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class KeyProvider extends ContentProvider
{
  private static final String AUTHORITY = "com.solsatra.android.ANMP.GloftDKHM.KeyProvider";
  private static final String KEY_PATH = "key";
  public static final Uri CONTENT_URI = Uri.parse("content://com.solsatra.android.ANMP.GloftDKHM.KeyProvider/key");
  public static final String MIME_TYPE = "vnd.android.cursor.dir/mt-key";
  public static final int URI_KEY_CODE = 1;
  private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
  private KeyDatabaseHelper dbHelper;

  static
  {
    uriMatcher.addURI(AUTHORITY, KEY_PATH, URI_KEY_CODE);
  }

  /**
   * Opens the writable database before checking the URI. A null where clause deletes every row, as
   * SQLiteDatabase.delete does.
   */
  public int delete(Uri uri, String where, String[] whereArgs)
  {
    int uriType = uriMatcher.match(uri);

    SQLiteDatabase sqlDB = this.dbHelper.getWritableDatabase();
    int rowsDeleted = 0;
    switch (uriType) {
    case URI_KEY_CODE:
      rowsDeleted = sqlDB.delete("glshare", where, whereArgs);
      break;
    default:
      throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
    }

    getContext().getContentResolver().notifyChange(uri, null);
    return rowsDeleted;
  }

  public String getType(Uri uri)
  {
    String type = null;
    // The key case falls through to the return, giving MIME_TYPE for the key URI and null for any
    // other.
    switch (uriMatcher.match(uri)) {
    case URI_KEY_CODE:
      type = MIME_TYPE;
    default:
      return type;
    }
  }

  public Uri insert(Uri uri, ContentValues values)
  {
    if (uriMatcher.match(uri) != URI_KEY_CODE)
      throw new IllegalArgumentException("Invalid URI for insert");
    SQLiteDatabase sqlDB = this.dbHelper.getWritableDatabase();

    // SQLiteDatabase.insert returns -1 on failure, which ends in SQLException; a positive row id
    // is appended to the URI that is returned.
    long rowID = sqlDB.insert("glshare", null, values);
    if (rowID > 0L)
    {
      Uri rowUri = ContentUris.withAppendedId(uri, rowID);
      getContext().getContentResolver().notifyChange(uri, null);
      return rowUri;
    }

    throw new SQLException("Failed to insert row into " + uri);
  }

  public boolean onCreate()
  {
    this.dbHelper = new KeyDatabaseHelper(getContext());
    return true;
  }

  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

    queryBuilder.setTables("glshare");

    int uriType = uriMatcher.match(uri);
    switch (uriType) {
    case URI_KEY_CODE:
      break;
    default:
      throw new IllegalArgumentException("Unknown URI");
    }

    SQLiteDatabase db = this.dbHelper.getReadableDatabase();
    // Projection, selection and sort order pass straight to the builder, with no grouping. The
    // cursor watches the URI, so later writes notify it.
    Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);

    cursor.setNotificationUri(getContext().getContentResolver(), uri);
    return cursor;
  }

  public int update(Uri uri, ContentValues values, String where, String[] whereArgs)
  {
    int uriType = uriMatcher.match(uri);
    SQLiteDatabase sqlDB = this.dbHelper.getWritableDatabase();
    int rowsUpdated = 0;
    switch (uriType) {
    case URI_KEY_CODE:
      rowsUpdated = sqlDB.update("glshare", values, where, whereArgs);
      break;
    default:
      throw new IllegalArgumentException("Unknown URI");
    }
    getContext().getContentResolver().notifyChange(uri, null);
    return rowsUpdated;
  }
}
