/*
 * Serves the medicine table through a content provider. query and insert go straight to a SQLite
 * database that the helper opens on first use, while update and delete are refused. The uri is
 * only used to build an inserted row's uri, so every uri reaches the same table. bulkInsert puts
 * all its rows into one transaction.
 */
package nl.norrorex.fk.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The medicine index: one SQLite file, MedicineDB, with one table, medicine, holding a row per
 * name with the path of its file and its group label (type). Letter and digit rows have no path.
 */
public class MedicineContentProvider extends ContentProvider {

    private static final String TABLE = "medicine";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // No grouping or having clause is used, and the selection and its arguments pass to SQLite
        // unchanged.
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row fails, so the returned uri then ends in
        // "/-1".
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    /**
     * Inserts all rows in one transaction.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                // A failing row returns -1 instead of throwing, so it does not undo the others.
                // The returned count is values.length either way.
                db.insert(TABLE, null, value);
            }
            db.setTransactionSuccessful();
        } finally {
            // This commits only if setTransactionSuccessful was reached. An exception thrown in
            // the loop rolls back every row of the batch.
            db.endTransaction();
        }
        return values.length;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        // Gives no MIME type for any uri.
        return null;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // At version 1 onUpgrade never runs. Raising the version would call an empty onUpgrade
            // and leave the schema as it is.
            super(context, "MedicineDB", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The _id column is the row id that Android's cursor adapters expect.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " path TEXT, type TEXT, name TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
