/*
 * Drives MainActivity under Robolectric through its bottom tabs, the About screen's history
 * buttons and privacy link, and the back-press dialogs. Each test builds a new activity with
 * start(). select() switches tabs and idles the main looper before reading framMain, so the tab's
 * fragment change has been applied. rows() counts a table's rows and closes its helper, and
 * answer() taps a button and then one button of the newest AlertDialog. The back-press tests set
 * the static AppState.isRated before starting an activity, because that value chooses which dialog
 * appears and it is shared by every activity in the run.
 */
package cek.resi.ongkoskirim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.resi.ui.AboutFragment;
import app.resi.ui.HomeFragment;
import app.resi.ui.OngkirFragment;
import common.AppState;
import db.OngkirDbHelper;
import db.ResiDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

   /**
    * setup() takes the activity through create, start, resume and visible, so its views and first
    * fragment exist when it returns.
    */
   private static MainActivity start() {
      return Robolectric.buildActivity(MainActivity.class).setup().get();
   }

   /**
    * Returns whatever fragment framMain holds once the tab itemId has been selected.
    */
   private static Fragment select(MainActivity main, int itemId) {
      ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(itemId);
      // The paused main looper holds the pending fragment change, so reading framMain before
      // idling would still return the previous tab's fragment.
      shadowOf(Looper.getMainLooper()).idle();
      return main.getSupportFragmentManager().findFragmentById(R.id.framMain);
   }

   /**
    * Opens the helper's database only to count the rows, then closes the helper, so each call
    * leaves no connection open behind it.
    */
   private static long rows(SQLiteOpenHelper helper, String table) {
      SQLiteDatabase db = helper.getReadableDatabase();
      long n = DatabaseUtils.queryNumEntries(db, table);
      helper.close();
      return n;
   }

   /**
    * The click must show its confirmation dialog at once, because the newest dialog is taken as
    * the one to answer; idling afterwards lets the delete and its toast finish before any
    * assertion runs.
    */
   private static void answer(MainActivity main, int buttonId, int which) {
      main.findViewById(buttonId).performClick();
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
      shadowOf(Looper.getMainLooper()).idle();
   }

   /** Each bottom tab places its fragment in framMain, also when a tab is visited again. */
   @Test
   public void bottomTabsPlaceTheirFragments() {
      MainActivity main = start();
      assertTrue(select(main, R.id.nav_ongkir) instanceof OngkirFragment);
      assertTrue(select(main, R.id.nav_about) instanceof AboutFragment);
      assertTrue(select(main, R.id.nav_resi) instanceof HomeFragment);
      // A second visit to a tab already shown once must again put an OngkirFragment in framMain.
      assertTrue(select(main, R.id.nav_ongkir) instanceof OngkirFragment);
   }

   /** About empties only the confirmed history table; BATAL keeps the rows; a revisited tab still clears. */
   @Test
   public void aboutClearsHistoriesAfterConfirming() {
      MainActivity main = start();
      // One row is put into each history table through its own helper, and each helper is closed,
      // so the counts below start at 1 in both tables.
      ResiDbHelper resi = new ResiDbHelper(main);
      OngkirDbHelper ongkir = new OngkirDbHelper(main);
      ContentValues r = new ContentValues();
      r.put("resi", "JNE0123456789");
      r.put("kurir", "jne");
      r.put("nama", "-");
      r.put("kurirLengkap", "JNE");
      r.put("kurir_id", 0);
      resi.getWritableDatabase().insert("resi", null, r);
      resi.close();
      ContentValues o = new ContentValues();
      o.put("org", "Malang");
      o.put("berat", 1);
      ongkir.getWritableDatabase().insert("ongkir", null, o);
      ongkir.close();

      // The screen goes About, then Resi, then About again, so the clear buttons are tested on an
      // About screen that has been revisited.
      select(main, R.id.nav_about);
      select(main, R.id.nav_resi);
      select(main, R.id.nav_about);
      // The negative button is BATAL here; pressing it must leave the single resi row in place.
      answer(main, R.id.btn_hriwresi, DialogInterface.BUTTON_NEGATIVE);
      assertEquals(1, rows(resi, "resi"));

      // Confirming clears only the resi table; the ongkir row stays at 1 until its own button is
      // confirmed.
      answer(main, R.id.btn_hriwresi, DialogInterface.BUTTON_POSITIVE);
      assertEquals("Riwayat resi telah dihapus", ShadowToast.getTextOfLatestToast());
      assertEquals(0, rows(resi, "resi"));
      assertEquals(1, rows(ongkir, "ongkir"));

      answer(main, R.id.btn_hriwongkir, DialogInterface.BUTTON_POSITIVE);
      assertEquals("Riwayat ongkir telah dihapus", ShadowToast.getTextOfLatestToast());
      assertEquals(0, rows(ongkir, "ongkir"));
   }

   /** The privacy button opens its link in a viewer. */
   @Test
   public void privacyButtonOpensLink() {
      MainActivity main = start();
      select(main, R.id.nav_about);
      main.findViewById(R.id.btn_privpol).performClick();
      Intent view = shadowOf(main).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, view.getAction());
      // Only the scheme prefix is checked, so any http or https address passes.
      assertTrue(view.getData().toString().startsWith("http"));
   }

   /** Unrated back press asks for a rating: later finishes; rate marks it rated and opens the store page. */
   @Test
   public void backPressWhileUnratedAsksForRating() {
      // isRated is static, so it is set before the activity is built; every back press in this
      // test starts from the unrated state.
      AppState.isRated = false;
      MainActivity later = start();
      later.onBackPressed();
      Dialog dialog = ShadowDialog.getLatestDialog();
      // btn_nanti both dismisses the dialog and finishes the activity.
      dialog.findViewById(R.id.btn_nanti).performClick();
      assertFalse(dialog.isShowing());
      assertTrue(later.isFinishing());

      MainActivity main = start();
      main.onBackPressed();
      dialog = ShadowDialog.getLatestDialog();
      // btn_nilai sets isRated, dismisses without finishing, and starts a VIEW intent whose data
      // ends in id=<package name>.
      dialog.findViewById(R.id.btn_nilai).performClick();
      assertTrue(AppState.isRated);
      assertFalse(dialog.isShowing());
      assertFalse(main.isFinishing());
      Intent store = shadowOf(main).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, store.getAction());
      assertTrue(store.getData().toString().endsWith("id=" + main.getPackageName()));

      // isRated is now true, so this back press shows the exit dialog, which is told apart by its
      // btn_logout view.
      main.onBackPressed();
      assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout));
   }

   /** Once rated, back press asks to exit: cancel only closes, exit closes and finishes. */
   @Test
   public void backPressOnceRatedAsksToExit() {
      // With isRated true from the start, the first back press goes straight to the exit dialog.
      AppState.isRated = true;
      MainActivity main = start();
      main.onBackPressed();
      Dialog dialog = ShadowDialog.getLatestDialog();
      dialog.findViewById(R.id.btn_cancel).performClick();
      assertFalse(dialog.isShowing());
      assertFalse(main.isFinishing());

      // The same dialog object is shown again, since isShowing is checked on the reference kept
      // from the first press.
      main.onBackPressed();
      assertTrue(dialog.isShowing());
      dialog.findViewById(R.id.btn_logout).performClick();
      assertFalse(dialog.isShowing());
      assertTrue(main.isFinishing());
   }
}
