/*
 * Checks the saved receipt list on HomeFragment, which MainActivity shows first: which rows appear
 * and in what order, how names are shortened, and what each row's buttons do. start() writes rows
 * straight into the resi table before the activity is built, so the fragment finds them on its
 * first load; each row names its courier by an index into KurirNames' parallel arrays. row() and
 * text() read bound views by adapter position, listed() reads the fragment's own item list, and
 * delete() taps a row's delete button and answers the confirmation dialog.
 */
package cek.resi.ongkoskirim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.resi.ui.HomeFragment;
import db.ResiDbHelper;
import kurir.KurirNames;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResiHistoryTest {
   @Rule public CourierServiceRule service = new CourierServiceRule();
   private MainActivity main;
   private HomeFragment home;

   // Stores rows {resi, name, courier index}, then starts the app
   private void start(Object[]... rows) {
      // No activity exists yet, so the application context opens the database, and it is closed
      // before MainActivity opens its own.
      SQLiteDatabase db = new ResiDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
      for (Object[] row : rows) {
         // One index selects code, full name and kurir_id together, so the three columns always
         // agree.
         int k = (Integer) row[2];
         ContentValues v = new ContentValues();
         v.put("resi", (String) row[0]);
         v.put("nama", (String) row[1]);
         v.put("kurir", KurirNames.codes[k]);
         v.put("kurirLengkap", KurirNames.fullNames[k]);
         v.put("kurir_id", k);
         db.insert("resi", null, v);
      }
      db.close();
      main = Robolectric.buildActivity(MainActivity.class).setup().get();
      home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.framMain);
      // Idling lets the list bind its rows before any view holder is read.
      shadowOf(Looper.getMainLooper()).idle();
   }

   private RecyclerView.ViewHolder row(int position) {
      // Returns null for positions that are not laid out, so only rows on screen can be read this
      // way.
      return home.resiList.findViewHolderForAdapterPosition(position);
   }

   private String text(int position, int id) {
      return ((TextView) row(position).itemView.findViewById(id)).getText().toString();
   }

   private String listed() {
      StringBuilder out = new StringBuilder();
      // Items are joined in list order, so the string shows the order directly, e.g. "R3 R2 R1".
      home.resiItems.forEach(m -> out.append(m.getResi()).append(' '));
      return out.toString().trim();
   }

   private void delete(int position, int button) {
      row(position).itemView.findViewById(R.id.btn_hapusresi).performClick();
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
      shadowOf(Looper.getMainLooper()).idle();
   }

   /** The 15 newest rows, newest first, names trimmed and cut at 40 characters. */
   @Test
   public void listsFifteenNewestRows() {
      // Rows R1 to R16 are inserted in that order; with only the 15 newest kept, R1 drops out and
      // R2 is last, at index 14.
      Object[][] rows = new Object[16][];
      for (int i = 0; i < 14; i++) rows[i] = new Object[]{"R" + (i + 1), "N", 0};
      // A name of exactly 40 characters is shown whole.
      rows[14] = new Object[]{"R15", "x".repeat(40), 2};
      // Trimmed, this name is 39 a's, a space and bcdef, 45 characters; it is shown as the 39 a's
      // followed by "..." with no space before the dots.
      rows[15] = new Object[]{"R16", "  " + "a".repeat(39) + " bcdef", 1};
      start(rows);
      assertEquals(15, home.resiAdapter.getItemCount());
      assertEquals("R2", home.resiItems.get(14).getResi());
      assertEquals("R16", text(0, R.id.tv_resi));
      assertEquals("a".repeat(39) + "...", text(0, R.id.tv_nama));
      // Courier index 1 gives the full name POS Indonesia and the logo KurirNames.logos[1].
      assertEquals("POS Indonesia", text(0, R.id.tv_kurirlengkap));
      ImageView logo = row(0).itemView.findViewById(R.id.iv_kurirlogo);
      assertEquals(KurirNames.logos[1], shadowOf(logo.getDrawable()).getCreatedFromResId());
      assertEquals("x".repeat(40), text(1, R.id.tv_nama));
   }

   /** Tapping a row tracks it again and opens the result screen. */
   @Test
   public void tappingRowTracksAgain() throws InterruptedException {
      start(new Object[]{"JNE0123456789", "Kado Ibu", 0});
      row(0).itemView.findViewById(R.id.item_resi).performClick();
      // The tap shows the loading dialog; once it closes the answer has arrived and the result
      // intent has been started.
      CourierServiceRule.waitFor(() -> !home.loadingDialog.isShowing());
      Intent next = shadowOf(main).getNextStartedActivity();
      ResultresiActivity result = Robolectric.buildActivity(ResultresiActivity.class, next).setup().get();
      assertEquals("Resi - JNE0123456789", ((TextView) result.findViewById(R.id.toolbar_title)).getText().toString());
      assertEquals("Kado Ibu", ((TextView) result.findViewById(R.id.tv_namaresi)).getText().toString());
   }

   /** Copy puts the number on the clipboard with a toast; share sends it through a chooser. */
   @Test
   public void copyAndShareRow() {
      // Courier index 3 is used only to fill the row; the buttons here act on the number alone.
      start(new Object[]{"JP1234567890", "Sepatu", 3});
      row(0).itemView.findViewById(R.id.btn_copyresi).performClick();
      ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
      assertEquals("JP1234567890", clip.getPrimaryClip().getItemAt(0).getText().toString());
      assertEquals(main.getString(R.string.msg_copy_resi), ShadowToast.getTextOfLatestToast());

      row(0).itemView.findViewById(R.id.btn_shareresi).performClick();
      Intent chooser = shadowOf(main).getNextStartedActivity();
      assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
      // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
      Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_SEND, send.getAction());
      assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("JP1234567890"));
   }

   /** Delete asks first: cancel keeps the row, confirm removes it from table and list. */
   @Test
   public void deleteAsksThenRemovesRow() {
      // Inserted R1, R2, R3, so the list reads newest first and position 1 holds R2.
      start(new Object[]{"R1", "A", 0}, new Object[]{"R2", "B", 0}, new Object[]{"R3", "C", 0});
      // Cancelling must close the dialog and leave both the table and the list at three rows.
      delete(1, DialogInterface.BUTTON_NEGATIVE);
      assertFalse(ShadowDialog.getLatestDialog().isShowing());
      assertEquals(3, DatabaseUtils.queryNumEntries(home.resiDb, "resi"));
      assertEquals("R3 R2 R1", listed());

      // Position 0 is R3, the newest row.
      delete(0, DialogInterface.BUTTON_POSITIVE);
      assertEquals(0, DatabaseUtils.queryNumEntries(home.resiDb, "resi", "resi='R3'"));
      assertEquals("R2 R1", listed());
      assertEquals(2, home.resiList.getChildCount());

      // The second confirm at position 0 removes R2, so only R1 remains in the table.
      delete(0, DialogInterface.BUTTON_POSITIVE);
      assertEquals("R1", listed());
      assertEquals(1, DatabaseUtils.queryNumEntries(home.resiDb, "resi", "resi='R1'"));
   }
}
