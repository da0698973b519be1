/*
 * Creates the single table resi in resi.db on first open, with one column per ResiModel field and
 * kurir_id holding its kurirId; with version 1 and an empty onUpgrade the schema stays as created.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Saved receipts, in the column order HomeFragment.loadHistory reads. */
public class ResiDbHelper extends SQLiteOpenHelper {

    public ResiDbHelper(Context context) {
        super(context, "resi.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE resi (_id INTEGER PRIMARY KEY AUTOINCREMENT, resi TEXT, kurir TEXT, nama TEXT, kurirLengkap TEXT, kurir_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
