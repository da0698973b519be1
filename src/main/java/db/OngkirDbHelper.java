/*
 * Creates the single table ongkir in ongkir.db on first open; AUTOINCREMENT keeps _id rising
 * across deletions, and each column matches a HistoryOngkirModel field, org_type and dest_type
 * holding orgType and destType.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Saved cost checks, in the column order OngkirFragment.loadHistory reads. */
public class OngkirDbHelper extends SQLiteOpenHelper {

    public OngkirDbHelper(Context context) {
        super(context, "ongkir.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ongkir (_id INTEGER PRIMARY KEY AUTOINCREMENT, org TEXT, org_id INTEGER, org_type TEXT, dest TEXT, dest_id INTEGER, dest_type TEXT, berat INTEGER, kurir_kode TEXT, kurirLengkap TEXT, kurir_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
