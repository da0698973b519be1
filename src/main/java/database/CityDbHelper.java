/*
 * Creates two lookup tables on first open and fills them from asset files. onCreate runs only when
 * kota.db does not yet exist; it creates kabupaten and kecamatan, then inserts each non-empty line
 * of the matching asset as one row. SQLiteOpenHelper runs onCreate inside a transaction, so a
 * failing fill rolls the creation back.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Cities (kabupaten) and districts (kecamatan) searched by PilihKotaActivity, filled on first
 * open from the tab-separated files in assets/kota, whose columns follow each table's order.
 */
public class CityDbHelper extends SQLiteOpenHelper {
    public final Context context;

    /**
     * The context is kept because fill reads the assets later, inside onCreate, which runs on the
     * first getReadableDatabase or getWritableDatabase call.
     */
    public CityDbHelper(Context context) {
        super(context, "kota.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE kabupaten (_id INTEGER PRIMARY KEY, provinsi TEXT, tipe TEXT, kabupaten TEXT)");
        db.execSQL("CREATE TABLE kecamatan (_id INTEGER PRIMARY KEY, provinsi TEXT, kabupaten TEXT, tipe TEXT, kecamatan TEXT)");
        fill(db, "kota/kabupaten.tsv", "INSERT INTO kabupaten VALUES (?, ?, ?, ?)");
        fill(db, "kota/kecamatan.tsv", "INSERT INTO kecamatan VALUES (?, ?, ?, ?, ?)");
    }

    private void fill(SQLiteDatabase db, String asset, String insert) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(asset), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.isEmpty()) {
                    // Each line must hold the table's columns in order, four for kabupaten and
                    // five for kecamatan; split drops trailing empty fields, so an empty last
                    // column shortens the array.
                    db.execSQL(insert, line.split("\t"));
                }
            }
        } catch (IOException e) {
            // The IOException is rethrown unchecked so onCreate fails rather than finishing with
            // partly filled tables.
            throw new IllegalStateException("City data " + asset + " unreadable", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
