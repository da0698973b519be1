/*
 * Holds the recently picked cities in kota_terakhir.db; AUTOINCREMENT never reuses an _id, so
 * sorting by _id descending puts the newest pick first even after rows are deleted.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Recently picked cities; the highest _id is the newest. */
public class RecentCityDbHelper extends SQLiteOpenHelper {

    public RecentCityDbHelper(Context context) {
        super(context, "kota_terakhir.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE kota_terakhir (_id INTEGER PRIMARY KEY AUTOINCREMENT, kota_id INTEGER, kec TEXT, tipe TEXT, prov TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
