/*
 * Lets the user pick an origin or destination from a bundled city database, searching as they type
 * and offering the five most recent picks from a second, writable database. The "type" extra sets
 * AppState.selectType, which decides which side a pick fills. Both adapters report a pick through
 * CitySelectListener, which stores id, name and type in AppState, records the pick as recent and
 * closes the screen. Search results replace the main list's items on every text change, while the
 * recent list is filled only once, on create. The databases opened in onCreate are closed in
 * onDestroy.
 */
package cek.resi.ongkoskirim;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shipping.AsalTujuanAdapter;

import cek.resi.model.AsalTujuanModel;

import common.AppState;
import common.CitySelectListener;

import database.CityDbHelper;
import database.RecentCityDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PilihKotaActivity extends AppCompatActivity {
   public CityDbHelper sqldb;
   public RecentCityDbHelper recentCityDb;
   public SQLiteDatabase db_data;
   public SQLiteDatabase db_data_recent;
   public RecyclerView kabupatenrv, recentList;
   public TextView tvFav;
   public LinearLayout lytPencarianAkhir;
   public EditText pencarian;
   public AsalTujuanAdapter kotaAdapter, recentCitiesAdapter;

   @SuppressLint("NotifyDataSetChanged")
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_pilih_kota);

      Intent intent = getIntent();
      // A missing extra defaults to 1, the origin side. Values other than 1 or 2, including zero
      // and negatives, leave selectType as a previous screen left it.
      int mode = intent.getIntExtra("type", 1);

      if (mode > 0) {
         if (mode == 1) {
            AppState.selectType = "asal";
         } else if (mode == 2) {
            AppState.selectType = "tujuan";
         }
      }

      sqldb = new CityDbHelper(this);
      recentCityDb = new RecentCityDbHelper(this);
      // The city data is only read, while the recent-city database is opened for writing because
      // saveRecentCity deletes and inserts rows.
      db_data = sqldb.getReadableDatabase();
      db_data_recent = recentCityDb.getWritableDatabase();

      kotaAdapter = new AsalTujuanAdapter(new CitySelectListener() {
         @Override
         public void onCitySelected(AsalTujuanModel model) {
            // Only "tujuan" selects the destination here, so any other selectType value stores
            // nothing in AppState yet still saves the recent city.
            if (AppState.selectType.equals("asal")) {
               AppState.originId = model.get_id();
               AppState.originName = model.getNama();
               AppState.originType = model.getTipe();
            } else if (AppState.selectType.equals("tujuan")) {
               AppState.destinationId = model.get_id();
               AppState.destinationName = model.getNama();
               AppState.destinationType = model.getTipe();
            }
            Map<String, String> cityMap = new HashMap<>();
            // The id is stored as text; saveRecentCity uses it both as the lookup argument and as
            // the inserted value.
            cityMap.put("kota_id", "" + model.get_id());
            cityMap.put("kec", model.getNama());
            cityMap.put("tipe", model.getTipe());
            cityMap.put("prov", model.getProvinsi());
            saveRecentCity(cityMap);
            onBackPressed();
            finish();
         }
      });
      kabupatenrv = findViewById(R.id.rv_listKota);
      kabupatenrv.setLayoutManager(new LinearLayoutManager(this));
      kabupatenrv.setHasFixedSize(true);
      kabupatenrv.setAdapter(kotaAdapter);

      tvFav = findViewById(R.id.tv_kotaFavorit);
      lytPencarianAkhir = findViewById(R.id.lyt_pencarian_akhir);

      recentCitiesAdapter = new AsalTujuanAdapter(new CitySelectListener() {
         @Override
         public void onCitySelected(AsalTujuanModel model) {
            // Unlike the search list's listener, any selectType other than "asal" fills the
            // destination fields.
            if (AppState.selectType.equals("asal")) {
               AppState.originId = model.get_id();
               AppState.originName = model.getNama();
               AppState.originType = model.getTipe();
            } else {
               AppState.destinationId = model.get_id();
               AppState.destinationName = model.getNama();
               AppState.destinationType = model.getTipe();
            }
            Map<String, String> cityMap = new HashMap<>();
            cityMap.put("kota_id", "" + model.get_id());
            cityMap.put("kec", model.getNama());
            cityMap.put("tipe", model.getTipe());
            cityMap.put("prov", model.getProvinsi());
            saveRecentCity(cityMap);
            onBackPressed();
            finish();
         }
      });
      recentList = findViewById(R.id.rv_listKotaTerakhir);
      recentList.setLayoutManager(new LinearLayoutManager(this));
      recentList.setHasFixedSize(true);
      recentList.setAdapter(recentCitiesAdapter);

      // Loaded once here; a pick closes the screen, so this list is never refreshed while it is
      // open.
      recentCitiesAdapter.items = getRecentCities();

      pencarian = findViewById(R.id.edt_kota);

      // On a fresh screen the field is empty, so the list starts with the favorites; searchCities
      // then sets the header text itself, replacing the one set just before.
      if (pencarian.getText().toString().isEmpty()) {
         tvFav.setText(getString(R.string.kota_favorite));
         kotaAdapter.items = searchCities("");
         kotaAdapter.notifyDataSetChanged();
      }
      pencarian.addTextChangedListener(new KotaSearchWatcher());
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Each SQLiteDatabase is closed before the helper that opened it.
      db_data_recent.close();
      db_data.close();
      sqldb.close();
      recentCityDb.close();
   }

   @SuppressLint("SetTextI18n")
   public final ArrayList<AsalTujuanModel> searchCities(String searchtext) {
      ArrayList<AsalTujuanModel> cities = new ArrayList<>();
      String query;
      Cursor cursor;

      // Empty text skips both queries and falls through to the favorites. Each LIKE pattern wraps
      // the text in %, so it matches anywhere in the name, and SQLite's LIKE ignores ASCII case.
      if (searchtext.length() > 0) {
         try {
            query = "SELECT * FROM kabupaten WHERE kabupaten LIKE ? LIMIT 15";
            cursor = db_data.rawQuery(query, new String[]{"%" + searchtext + "%"});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
               // Columns by position are 0 id, 1 province, 2 type, 3 name. The label is the name
               // followed by the shortened type, so a row named Bogor with type Kabupaten shows as
               // "Bogor Kab.".
               String tipe = cursor.getString(2).replace("Kabupaten", "Kab.");
               cities.add(new AsalTujuanModel(cursor.getInt(0), cursor.getString(3) + " " + tipe, "city", cursor.getString(1)));
               cursor.moveToNext();
            }
            cursor.close();
         } catch (SQLException e) {
            e.printStackTrace();
         }

         // Subdistricts are appended after the up-to-15 cities, so one search yields at most 30
         // entries. A subdistrict matches on its own name or its regency's name.
         try {
            query = "SELECT * FROM kecamatan WHERE kecamatan LIKE ? OR kabupaten LIKE ? LIMIT 15";
            cursor = db_data.rawQuery(query, new String[]{"%" + searchtext + "%", "%" + searchtext + "%"});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
               int _id = cursor.getInt(0);
               String kab = cursor.getString(2);
               String tipe = cursor.getString(3).replace("Kabupaten", "Kab.");
               String kec = cursor.getString(4);
               // The label joins subdistrict, regency and type; for example, Hanau in Seruyan with
               // type Kabupaten becomes "Hanau, Seruyan Kab.", the same form as the last favorite
               // entry.
               cities.add(new AsalTujuanModel(_id, kec + ", " + kab + " " + tipe, "subdistrict", cursor.getString(1)));
               cursor.moveToNext();
            }
            cursor.close();
         } catch (SQLException e) {
            e.printStackTrace();
         }

      }

      // No input and no match both show the fixed favorites. Each entry is id#name#type#province,
      // split on # and passed in the same field order the queries use.
      if (cities.size() == 0) {
         tvFav.setText("Kota Favorit");
         String[] fav = {
            "152#Jakarta Pusat#city#DKI Jakarta",
            "444#Surabaya Kota#city#Jawa Timur",
            "23#Bandung Kota#city#Jawa Barat",
            "36#Banjarmasin#city#Kalimantan Selatan",
            "256#Malang Kota#city#Jawa Timur",
            "79#Bogor Kota#city#Jawa Barat",
            "55#Bekasi Kota#city#Jawa Barat",
            "456#Tangerang Kota#city#Banten",
            "399#Semarang Kota#city#Jawa Tengah",
            "501#Yogyakarta#city#D.I Yogyakarta",
            "5595#Hanau, Seruyan Kab.#subdistrict#Kalimantan Tengah"
         };

         for (int i = 0; i < fav.length; i++) {
            String[] cit = fav[i].split("#");
            cities.add(new AsalTujuanModel(Integer.parseInt(cit[0]), cit[1], cit[2], cit[3]));
         }
      } else {
         // The header TextView is changed directly here, so this method has to run on the UI
         // thread, as it does from onCreate and the text watcher.
         tvFav.setText("Hasil Pencarian");
      }
      return cities;
   }

   private ArrayList<AsalTujuanModel> getRecentCities() {
      Cursor cursor1;
      ArrayList<AsalTujuanModel> cities = new ArrayList<>();
      try {
         // Newest picks come first, because saveRecentCity re-inserts a repeated pick with a new,
         // higher _id. Columns 1 to 4 are read as id, name, type and province.
         cursor1 = db_data_recent.rawQuery("SELECT * FROM kota_terakhir ORDER BY _id DESC LIMIT 5", null);
         cursor1.moveToFirst();

         for (int i = 0; i < cursor1.getCount(); i++) {
            cursor1.moveToPosition(i);
            cities.add(new AsalTujuanModel(cursor1.getInt(1), cursor1.getString(2), cursor1.getString(3), cursor1.getString(4)));
         }
         cursor1.close();

      } catch (Exception e) {
         e.printStackTrace();
      }
      return cities;
   }

   public final void saveRecentCity(Map<String, String> data) {
      // Check if the city was selected before
      Cursor query = db_data_recent.rawQuery("SELECT * FROM kota_terakhir WHERE kota_id=?", new String[]{data.get("kota_id")});
      // A city picked before is deleted first, so it appears only once and moves to the top after
      // the insert below.
      if (query.getCount() > 0)
         db_data_recent.delete("kota_terakhir", "kota_id=?", new String[]{data.get("kota_id")});
      query.close();

      ContentValues contentValues = new ContentValues();
      contentValues.put("kota_id", data.get("kota_id"));
      contentValues.put("kec", data.get("kec"));
      contentValues.put("tipe", data.get("tipe"));
      contentValues.put("prov", data.get("prov"));

      // Rows are never trimmed here; getRecentCities shows only the newest five.
      db_data_recent.insert("kota_terakhir", null, contentValues);

   }

   public final class KotaSearchWatcher implements TextWatcher {
      @SuppressLint({"WrongConstant", "NotifyDataSetChanged"})
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
         // count is the number of characters just inserted, not the field's length: typing hides
         // the recent-city block, and deleting shows it again.
         lytPencarianAkhir.setVisibility(count > 0 ? View.GONE: View.VISIBLE);
         // Runs a full search on every change, swaps in the adapter's list and redraws all rows.
         kotaAdapter.items = searchCities(s.toString());
         kotaAdapter.notifyDataSetChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int before, int count) {
         // Ignore
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
   }
}
