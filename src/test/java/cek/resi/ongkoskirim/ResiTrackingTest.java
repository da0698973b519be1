/*
 * Runs the receipt check from the Resi tab through to ResultresiActivity: the typed number and
 * chosen courier are checked, the name from the save popup is stored with the row, and the result
 * screen shows the tracking answer. track() fills the input and spinner, taps the check button,
 * types a name into the popup and confirms it, then waits for the loading dialog to close.
 * result() takes the single started intent and builds the result activity from it. storedRow()
 * asserts that the resi table holds exactly one row and returns its four columns in query order.
 */
package cek.resi.ongkoskirim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.resi.ui.HomeFragment;
import cn.pedant.SweetAlert.SweetAlertDialog;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResiTrackingTest {
   @Rule public CourierServiceRule service = new CourierServiceRule();
   private MainActivity main;
   private HomeFragment home;

   private void start() {
      main = Robolectric.buildActivity(MainActivity.class).setup().get();
      home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.framMain);
   }

   // Types, picks the courier, taps the button, saves under name, waits for the answer
   private void track(String resi, int kurir, String name) throws InterruptedException {
      ((EditText) home.rootView.findViewById(R.id.edt_resi)).setText(resi);
      ((Spinner) home.rootView.findViewById(R.id.spinnerKurirresi)).setSelection(kurir);
      // The spinner's choice reaches its listener only after idling, so this comes before the
      // button click.
      shadowOf(Looper.getMainLooper()).idle();
      home.rootView.findViewById(R.id.btnCekresi).performClick();
      // The check button raises the save popup as the newest dialog; confirming it stores the row
      // and starts the request.
      AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
      ((EditText) popup.findViewById(R.id.edt_popupsimpanresi)).setText(name);
      popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      // The answer is in once the loading dialog has closed.
      CourierServiceRule.waitFor(() -> !home.loadingDialog.isShowing());
   }

   private ResultresiActivity result() {
      Intent next = shadowOf(main).getNextStartedActivity();
      assertEquals(ResultresiActivity.class.getName(), next.getComponent().getClassName());
      return Robolectric.buildActivity(ResultresiActivity.class, next).setup().get();
   }

   private String[] storedRow() {
      // Try-with-resources closes the cursor even when the count assertion fails.
      try (Cursor c = home.resiDb.rawQuery("SELECT resi, kurir, nama, kurirLengkap FROM resi", null)) {
         assertEquals(1, c.getCount());
         c.moveToFirst();
         return new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3)};
      }
   }

   private static String text(ResultresiActivity a, int id) {
      return ((TextView) a.findViewById(id)).getText().toString();
   }

   /** A known receipt is stored, listed and shown on the result screen, which shares and closes. */
   @Test
   public void trackedReceiptIsSavedAndShown() throws InterruptedException {
      start();
      track("JNE0123456789", 0, "Kado Ibu");
      // Spinner index 0 stores code jne and full name JNE Express beside the typed name.
      assertEquals("JNE0123456789,jne,Kado Ibu,JNE Express", String.join(",", storedRow()));
      assertEquals(1, home.resiAdapter.getItemCount());
      ResultresiActivity result = result();
      // Only one activity start is recorded for the check.
      assertNull("one result screen for three rows", shadowOf(main).getNextStartedActivity());
      assertEquals("Kado Ibu", text(result, R.id.tv_namaresi));
      assertEquals("JNE0123456789", text(result, R.id.tv_detailnoresi));
      assertEquals("JNE Express", text(result, R.id.tv_detailnamakurir));
      assertEquals("2026-12-03 10:15", text(result, R.id.tv_updateResi));
      assertEquals("DELIVERED", text(result, R.id.tv_updateStatusResi));
      assertEquals("BUDI SANTOSO", text(result, R.id.v_namapenerima));
      assertEquals("Resi - JNE0123456789", text(result, R.id.toolbar_title));
      RecyclerView rows = result.findViewById(R.id.rec_tracking);
      // Three tracking entries fill the list, and the first row's time is read from its own item
      // view.
      assertEquals(3, rows.getAdapter().getItemCount());
      assertEquals("2026-12-01 08:00", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_itemwaktu)).getText().toString());

      // Sharing wraps a text/plain ACTION_SEND in a chooser, and its text contains "Resi: "
      // followed by the number.
      result.findViewById(R.id.btn_share_tracking).performClick();
      Intent chooser = shadowOf(result).getNextStartedActivity();
      assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
      Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_SEND, send.getAction());
      assertEquals("text/plain", send.getType());
      assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Resi: JNE0123456789"));

      // The toolbar's home item finishes the screen; a second instance built from the same intent
      // checks that the back key alone also finishes it.
      shadowOf(result).clickMenuItem(android.R.id.home);
      assertTrue(result.isFinishing());
      ResultresiActivity again = Robolectric.buildActivity(ResultresiActivity.class, result.getIntent()).setup().get();
      again.onBackPressed();
      assertTrue(again.isFinishing());
   }

   /** A blank name is stored as "-" and shown as the placeholder; an empty receiver hides its views. */
   @Test
   public void blankNameAndEmptyReceiver() throws InterruptedException {
      start();
      // Courier index 1 stores pos and POS Indonesia, and a blank name is stored as "-".
      track("P2612010001", 1, "");
      assertEquals("P2612010001,pos,-,POS Indonesia", String.join(",", storedRow()));
      ResultresiActivity result = result();
      // The stored "-" is shown with the "tidak Ada" text added.
      assertEquals("-tidak Ada", text(result, R.id.tv_namaresi));
      assertEquals(View.GONE, result.findViewById(R.id.v_penerima).getVisibility());
      assertEquals(View.GONE, result.findViewById(R.id.v_namapenerima).getVisibility());
   }

   /** An empty field saves nothing; an unknown receipt toasts, closes the loading dialog, opens nothing. */
   @Test
   public void emptyFieldAndUnknownReceipt() throws InterruptedException {
      start();
      // With the field empty, the button shows a SweetAlertDialog instead of the save popup, and
      // no row is written.
      home.rootView.findViewById(R.id.btnCekresi).performClick();
      assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
      assertEquals(0, DatabaseUtils.queryNumEntries(home.resiDb, "resi"));

      // An unknown number still goes through the popup; the checks are only the toast, the closed
      // loading dialog and that no activity starts.
      track("JNE0000000000", 0, "Lain");
      assertEquals("Resi Tidak Di Temukan", ShadowToast.getTextOfLatestToast());
      assertFalse(home.loadingDialog.isShowing());
      assertNull(shadowOf(main).getNextStartedActivity());
   }
}
