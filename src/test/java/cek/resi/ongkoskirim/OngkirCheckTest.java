/*
 * Exercises the shipping-cost check on OngkirFragment: form input, validation toasts, the
 * OngkirResultActivity it opens, and the saved history list. open() starts MainActivity, selects
 * nav_ongkir and keeps both the controller and the fragment, so later helpers can cycle the
 * activity and reach the fragment's fields. pick() writes origin and destination into the static
 * AppState and then pauses and resumes the activity; send() sets weight and courier and taps the
 * check button; answer() waits for the started intent and builds the result activity from it. The
 * h1000dp qualifier gives a tall screen, so the RecyclerViews lay out every row that
 * getChildCount() is expected to see.
 */
package cek.resi.ongkoskirim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.resi.ui.OngkirFragment;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import common.AppState;

import java.text.NumberFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class OngkirCheckTest {
   @Rule public CourierServiceRule service = new CourierServiceRule();
   private ActivityController<MainActivity> main;
   private OngkirFragment fragment;

   private void open() {
      main = Robolectric.buildActivity(MainActivity.class).setup();
      ((BottomNavigationView) main.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_ongkir);
      shadowOf(Looper.getMainLooper()).idle();
      fragment = (OngkirFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.framMain);
   }

   private void pick(String origin, String destination) {
      // Ids 152 and 256 and the type "city" stay fixed, so only the names vary, and a null name
      // stands for a side that was not picked, as the validation cases show.
      AppState.originId = 152;
      AppState.originName = origin;
      AppState.originType = "city";
      AppState.destinationId = 256;
      AppState.destinationName = destination;
      AppState.destinationType = "city";
      // After the pause and resume the tests expect the fragment to use the AppState values just
      // written.
      main.pause().resume();
   }

   private void send(String weight, int courier) {
      fragment.weightInput.setText(weight);
      // The spinner's selection reaches its listener only after the looper is idled, so idle() has
      // to come before the click.
      fragment.kurirSpinner.setSelection(courier);
      shadowOf(Looper.getMainLooper()).idle();
      fragment.cekButton.performClick();
   }

   private OngkirResultActivity answer() throws InterruptedException {
      // Waits until an activity start has been recorded; peek leaves it queued, so
      // getNextStartedActivity still returns it.
      CourierServiceRule.waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
      Intent next = shadowOf(main.get()).getNextStartedActivity();
      assertEquals(OngkirResultActivity.class.getName(), next.getComponent().getClassName());
      // The result screen is built from the intent itself, so it shows exactly the extras the
      // fragment sent.
      return Robolectric.buildActivity(OngkirResultActivity.class, next).setup().get();
   }

   private static String text(View parent, int id) {
      return ((TextView) parent.findViewById(id)).getText().toString();
   }

   /** A check shows route, weight, courier and each service's price for the weight, and is saved. */
   @Test
   public void checkShowsPricesForWeightAndIsSaved() throws Exception {
      open();
      pick("Jakarta Pusat", "Malang Kota");
      send("007", 0);
      // "007" shows as "7" after the check, so leading zeros are stripped before the weight is
      // used.
      assertEquals("7", fragment.weightInput.getText().toString());
      OngkirResultActivity result = answer();
      assertEquals("Jakarta Pusat", result.originText.getText().toString());
      assertEquals("Malang Kota", result.destinationText.getText().toString());
      assertEquals("7 Kg", result.weightText.getText().toString());
      assertEquals("JNE", result.courierText.getText().toString());
      assertEquals(1, result.resultList.getChildCount());
      RecyclerView services = result.resultList.getChildAt(0).findViewById(R.id.rv_viewService);
      // Each row is {service code, price per kg, etd}; the shown price is 7 times the per-kg
      // price, e.g. REG gives 7 * 9000 = 63000, formatted with the default locale's grouping.
      String[][] rows = {{"OKE", "7000", "3-5"}, {"REG", "9000", "2-3"}, {"YES", "18000", "1-1"}};
      assertEquals(rows.length, services.getChildCount());
      for (int i = 0; i < rows.length; i++) {
         View row = services.getChildAt(i);
         assertEquals(rows[i][0], text(row, R.id.tv_ongkirServiceCode));
         assertEquals(NumberFormat.getNumberInstance().format(7 * Integer.parseInt(rows[i][1])), text(row, R.id.tv_ongkirPrice));
         assertEquals(rows[i][2], text(row, R.id.tv_ongkirEtd));
      }
      assertEquals(1, DatabaseUtils.queryNumEntries(fragment.database, "ongkir"));
      // Columns are joined with spaces: ids and types come from pick(), berat is the stripped 7,
      // and kurir_kode is jne for spinner index 0.
      assertEquals("Jakarta Pusat 152 city Malang Kota 256 city 7 jne", DatabaseUtils.stringForQuery(fragment.database,
            "SELECT org||' '||org_id||' '||org_type||' '||dest||' '||dest_id||' '||dest_type||' '||berat||' '||kurir_kode FROM ongkir", null));
   }

   /** Each incomplete form gives its toast; nothing is sent or saved. */
   @Test
   public void incompleteFormOnlyWarns() {
      open();
      // Each case is {origin, destination, weight, expected toast}; an empty weight and a weight
      // of "0" give different messages.
      String[][] cases = {
            {null, null, "5", "Asal dan tujuan pengiriman belum dipilih"},
            {null, "Malang Kota", "5", "Asal pengiriman belum dipilih"},
            {"Jakarta Pusat", null, "5", "Tujuan pengiriman belum dipilih"},
            {"Jakarta Pusat", "Malang Kota", "", "Berat belum diisi"},
            {"Jakarta Pusat", "Malang Kota", "0", "Berat harus lebih dari nol (0)"}};
      for (String[] c : cases) {
         pick(c[0], c[1]);
         send(c[2], 0);
         assertEquals(c[3], ShadowToast.getTextOfLatestToast());
         // The loading dialog never shows, so no request started for any of the cases.
         assertFalse(fragment.loadingDialog.isShowing());
      }
      // The adapter is still empty after all five cases, so no invalid form added a history row.
      assertEquals(0, fragment.adapter.getItemCount());
   }

   /** A check the service refuses ends in the "Tidak Mendapatkan Data" alert, whose button closes the result. */
   @Test
   public void answerWithoutTariffsAlertsAndCloses() throws Exception {
      open();
      pick("Jakarta Pusat", "Malang Kota");
      // Spinner index 4 is the courier whose check the tests expect to come back without tariffs.
      send("2", 4);
      OngkirResultActivity result = answer();
      SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
      assertEquals("Tidak Mendapatkan Data", alert.getTitleText());
      alert.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
      assertTrue(result.isFinishing());
   }

   /** History keeps one row per courier and route, newest first; a row reruns its check and can be deleted. */
   @Test
   public void historyRerunsAndDeletes() throws Exception {
      open();
      pick("Jakarta Pusat", "Malang Kota");
      // Same route three times: index 0 at 2 kg, index 5 at 3 kg, then index 0 again at 4 kg.
      send("2", 0);
      answer();
      send("3", 5);
      answer();
      send("4", 0);
      answer();
      shadowOf(Looper.getMainLooper()).idle();
      RecyclerView list = fragment.recyclerView;
      // Only two rows remain: the 4 kg check replaced the 2 kg one for the same courier and route,
      // and as the newest it comes first.
      assertEquals(2, list.getChildCount());
      assertEquals("4 Kg", text(list.getChildAt(0), R.id.tv_hOngkirBerat));
      // Index 5 is shown by appending "  -  Semua Kurir" to the weight.
      assertEquals("3 Kg  -  Semua Kurir", text(list.getChildAt(1), R.id.tv_hOngkirBerat));
      assertEquals("Jakarta Pusat", text(list.getChildAt(1), R.id.tv_hOngkirOrg));
      list.getChildAt(1).findViewById(R.id.item_hOngkir).performClick();
      OngkirResultActivity result = answer();
      assertEquals("Semua Kurir", result.courierText.getText().toString());
      assertEquals("3 Kg", result.weightText.getText().toString());
      // Rerunning the all-courier row yields four courier groups in the result list.
      assertEquals(4, result.resultList.getAdapter().getItemCount());
      // Deletes row 0, the 4 kg check, leaving only the 3 kg all-courier row.
      list.getChildAt(0).findViewById(R.id.btn_hOngkirHapus).performClick();
      AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
      confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(1, list.getChildCount());
      assertEquals("3 Kg  -  Semua Kurir", text(list.getChildAt(0), R.id.tv_hOngkirBerat));
   }
}
