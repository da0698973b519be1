/*
 * Robolectric tests of the city picker over the bundled city data. The first follows the origin
 * label into PilihKotaActivity, checks the favorite list, searches and the list title, then taps a
 * district and checks AppState, the recent-city table and the label. The second picks cities
 * repeatedly to fill the recent list, then checks its order, its limit of five and that a tap sets
 * the destination. AppState is static, so each test clears the fields it later asserts on.
 */
package cek.resi.ongkoskirim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resi.ui.OngkirFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import common.AppState;
import database.RecentCityDbHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class CityPickTest {

   /**
    * Type 1 opens the picker for the origin and type 2 for the destination, as the label taps in
    * the first test confirm.
    */
   private static PilihKotaActivity open(int type) {
      Intent intent = new Intent().putExtra("type", type);
      return Robolectric.buildActivity(PilihKotaActivity.class, intent).setup().get();
   }

   /**
    * RecyclerView binds children only after measure and layout, so the list is laid out at 480 by
    * 5000 pixels, tall enough for the lists these tests check, before the tv_kota text of each
    * bound child is read in order.
    */
   private static List<String> rows(RecyclerView rv) {
      rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
      rv.layout(0, 0, 480, 5000);
      List<String> names = new ArrayList<>();
      for (int i = 0; i < rv.getChildCount(); i++) {
         names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_kota)).getText().toString());
      }
      return names;
   }

   private static void tap(RecyclerView rv, int row) {
      rows(rv);
      // rows lays the list out first so a view holder exists at that position; without it
      // findViewHolderForAdapterPosition returns null.
      rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.linear_item).performClick();
   }

   private static void search(PilihKotaActivity pick, String text) {
      ((EditText) pick.findViewById(R.id.edt_kota)).setText(text);
   }

   /** The origin label opens the picker; searches close their cursors; a searched district becomes the origin, a recent row, and the label. */
   @Test
   public void searchedDistrictBecomesOrigin() {
      // Both names are cleared so the label checks at the end depend only on what this test picks.
      AppState.originName = AppState.destinationName = null;
      ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
      MainActivity main = controller.get();
      ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_ongkir);
      // idle runs the pending fragment transaction so the Ongkir fragment is in framMain before it
      // is looked up.
      shadowOf(Looper.getMainLooper()).idle();
      OngkirFragment ongkir = (OngkirFragment) main.getSupportFragmentManager().findFragmentById(R.id.framMain);
      ongkir.tvTujuan.performClick();
      // The destination label must start the picker with type 2; the origin tap below must send
      // type 1.
      assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
      ongkir.tvAsal.performClick();
      Intent intent = shadowOf(main).getNextStartedActivity();
      assertEquals(PilihKotaActivity.class.getName(), intent.getComponent().getClassName());
      assertEquals(1, intent.getIntExtra("type", 0));

      PilihKotaActivity pick = Robolectric.buildActivity(PilihKotaActivity.class, intent).setup().get();
      TextView title = pick.findViewById(R.id.tv_kotaFavorit);
      // Close guard errors counted now form the baseline compared after the searches, where a
      // cursor left open would add one.
      int openGuards = ShadowCloseGuard.getErrors().size();
      RecyclerView list = pick.findViewById(R.id.rv_listKota);
      assertEquals(main.getString(R.string.kota_favorite), title.getText().toString());
      // With no search text the list shows the 11 favorite cities.
      assertEquals(11, rows(list).size());
      search(pick, "Malang");
      assertEquals("Hasil Pencarian", title.getText().toString());
      assertEquals(View.GONE, pick.findViewById(R.id.lyt_pencarian_akhir).getVisibility());
      // Results list cities before districts, and each district is shown as its name, a comma,
      // then its city.
      assertEquals(Arrays.asList("Malang Kab.", "Malang Kota", "Singosari, Malang Kab.", "Klojen, Malang Kota",
            "Lowokwaru, Malang Kota"), rows(list));
      // A search with no match falls back to the favorite title and list.
      search(pick, "Zzz");
      assertEquals("Kota Favorit", title.getText().toString());
      assertEquals("Jakarta Pusat", rows(list).get(0));

      search(pick, "Klojen");
      assertEquals("searches leave no cursor open", openGuards, ShadowCloseGuard.getErrors().size());
      // Tapping the single result sets all three origin fields, adds a recent row and finishes the
      // picker.
      tap(list, 0);
      assertEquals(3580, AppState.originId);
      assertEquals("Klojen, Malang Kota", AppState.originName);
      assertEquals("subdistrict", AppState.originType);
      assertTrue(pick.isFinishing());
      try (Cursor c = new RecentCityDbHelper(pick).getReadableDatabase()
            .rawQuery("SELECT kota_id, kec, tipe, prov FROM kota_terakhir", null)) {
         assertEquals(1, c.getCount());
         c.moveToFirst();
         // The recent row keeps the district id, display name, type and province of the picked
         // entry.
         assertEquals("3580 Klojen, Malang Kota subdistrict Jawa Timur",
               c.getInt(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
      }
      // Pausing and resuming MainActivity lets the Ongkir fragment show the new origin; the
      // destination, cleared at the start, stays empty.
      controller.pause().resume();
      assertEquals("Klojen, Malang Kota", ongkir.tvAsal.getText().toString());
      assertEquals("", ongkir.tvTujuan.getText().toString());
   }

   /** Recent cities: newest first, at most five, one row per city; a tapped one becomes the destination. */
   @Test
   public void recentCitiesNewestFirstAndPickable() {
      // Seven picks from fresh origin pickers: favorite rows 0 to 5, then row 3 again, so six
      // distinct cities are picked and one of them twice.
      for (int row : new int[] {0, 1, 2, 3, 4, 5, 3}) {
         tap(open(1).findViewById(R.id.rv_listKota), row);
      }
      AppState.destinationName = null;
      PilihKotaActivity pick = open(2);
      RecyclerView recent = pick.findViewById(R.id.rv_listKotaTerakhir);
      // Newest first gives rows 3, 5, 4, 2 and 1: the repeated pick shows once, at the top, and
      // the earliest pick, row 0, falls past the limit of five.
      assertEquals(Arrays.asList("Banjarmasin", "Bogor Kota", "Malang Kota", "Bandung Kota", "Surabaya Kota"),
            rows(recent));
      // Row 1 of the recent list is Bogor Kota; tapping it fills the destination and leaves the
      // origin at the last origin pick, Banjarmasin.
      tap(recent, 1);
      assertEquals(79, AppState.destinationId);
      assertEquals("Bogor Kota", AppState.destinationName);
      assertEquals("city", AppState.destinationType);
      assertEquals("Banjarmasin", AppState.originName);
      assertTrue(pick.isFinishing());
   }
}
