/*
 * Shipping-cost screen that holds the views, selected courier index, history list and open
 * database that the listener classes read and change. onCreateView wires the origin and
 * destination labels to a city picker, fills the courier spinner and attaches the weight, courier
 * and check-cost listeners. It also loads up to 20 history rows into the RecyclerView's list and
 * builds the loading dialog. onResume refreshes the route labels from AppState, and startResult
 * closes the loading dialog and opens the result screen. The database stays open from onCreateView
 * until onDestroy.
 */
package app.resi.ui;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import cek.resi.model.HistoryOngkirModel;
import cek.resi.ongkoskirim.OngkirResultActivity;
import cek.resi.ongkoskirim.PilihKotaActivity;
import cek.resi.ongkoskirim.R;

import com.github.ybq.android.spinkit.SpinKitView;

import db.OngkirDbHelper;
import kurir.KurirNames;
import app.shipping.HistoryOngkirAdapter;
import app.shipping.IconSpinnerAdapter;
import common.AppState;

import java.util.ArrayList;

public class OngkirFragment extends Fragment {

    public View rootView;
    public FragmentActivity activity;
    public AdManager adHelper;

    public SQLiteDatabase database;
    public OngkirDbHelper dbHelper;
    /**
     * Filled in place by loadHistory; it holds at most 20 rows, newest _id first.
     */
    public ArrayList<HistoryOngkirModel> history = new ArrayList<>();
    public RecyclerView recyclerView;
    public HistoryOngkirAdapter adapter;

    /**
     * Created at the end of onCreateView, which is why callers check it for null before use.
     */
    public Dialog loadingDialog;

    public Spinner kurirSpinner;
    public Button cekButton;
    /**
     * Index into KurirNames.codes, set by KurirSelectedListener; as an int field it starts at 0,
     * the first courier.
     */
    public int selectedKurirIndex;
    public static final int defaultFlag = 0;
    public TextView unitLabel, tvAsal, tvTujuan;
    public EditText weightInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ongkir, container, false);
        activity = getActivity();

        adHelper = new AdManager(activity);

        dbHelper = new OngkirDbHelper(activity);
        // This handle is shared with the listeners, which also delete and insert rows through it.
        database = dbHelper.getReadableDatabase();

        SpinKitView spinKitView = rootView.findViewById(R.id.spin_kit); // Animasi loading

        // Tanda tautan komponen xml
        cekButton = rootView.findViewById(R.id.btn_cekOngkir);
        weightInput = rootView.findViewById(R.id.edt_beratongkir);
        unitLabel = rootView.findViewById(R.id.tv_gramkilo);
        // The check-cost handler appends this label's text to the weight it stores in AppState.
        unitLabel.setText("Kg");
        kurirSpinner = rootView.findViewById(R.id.spinnerKurir);
        tvAsal = rootView.findViewById(R.id.ongkirFg_tvAsal);
        tvTujuan = rootView.findViewById(R.id.ongkirFg_tvTujuan);

        tvAsal.setOnClickListener(v -> {
            Intent origin = new Intent(activity, PilihKotaActivity.class);
            // Extra type 1 asks the picker for the origin; the destination label below sends 2.
            origin.putExtra("type", 1);
            startActivity(origin);
        });

        tvTujuan.setOnClickListener(v -> {
            Intent target = new Intent(activity, PilihKotaActivity.class);
            target.putExtra("type", 2);
            startActivity(target);
        });

        // The adapter receives the same history list object that loadHistory later clears and
        // refills.
        adapter = new HistoryOngkirAdapter(history, activity, this);

        recyclerView = rootView.findViewById(R.id.rec_data_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        RelativeLayout bannerAdView = rootView.findViewById(R.id.adviewAdmob);
        adHelper.loadBanner(bannerAdView);

        kurirSpinner.setAdapter(new IconSpinnerAdapter(activity, KurirNames.names, KurirNames.icons));


        // Menormalkan angka berat yang diketik
        weightInput.addTextChangedListener(new WeightTextWatcher(this));

        kurirSpinner.setOnItemSelectedListener(new KurirSelectedListener(this));

        cekButton.setOnClickListener(new CekOngkirClickListener(this));

        loadHistory();

        loadingDialog = new Dialog(activity);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.dialog_loading);
        // Non-cancelable, so back presses and outside taps leave it open until code dismisses it,
        // for example through dismissLoading.
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return rootView;
    }

    // Lifecycle ( Destroy )
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the database before its helper; after this, loadHistory and the listeners can no
        // longer use it.
        database.close();
        dbHelper.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again when returning from the city picker, so the labels pick up the AppState
        // names; a null name falls back to a placeholder string.
        if (AppState.originName != null) {
            tvAsal.setText(AppState.originName);
        } else {
            tvAsal.setText(getString(R.string.asal_peng));
        }

        if (AppState.destinationName != null) {
            tvTujuan.setText(AppState.destinationName);
        } else {
            tvTujuan.setText(getString(R.string.tujuan_peng));
        }
    }

    public void loadHistory() {

        // Clearing first keeps repeated loads from stacking duplicate rows.
        if (history.size() > 0) {
            history.clear();
        }

        // Try-with-resources closes the cursor even on failure; the query caps the list at the 20
        // newest rows by _id.
        try (Cursor cursor = database.rawQuery("SELECT * FROM ongkir ORDER BY _id DESC LIMIT 20", null)) {

            cursor.moveToFirst();
            // Visits each row by position; an empty result skips the loop and leaves history
            // empty.
            for (int i = 0; (i < cursor.getCount()); i++) {
                cursor.moveToPosition(i);

                HistoryOngkirModel model = new HistoryOngkirModel();

                // Reads are by column position, so they assume the order _id, org, org_id,
                // org_type, dest, dest_id, dest_type, berat, kurir_kode, kurirLengkap, kurir_id.
                model.set_id(cursor.getInt(0));
                model.setOrg(cursor.getString(1));
                model.setOrg_id(cursor.getInt(2));
                model.setOrgType(cursor.getString(3));
                model.setDest(cursor.getString(4));
                model.setDest_id(cursor.getInt(5));
                model.setDestType(cursor.getString(6));
                model.setBerat(cursor.getInt(7));
                model.setKurir_kode(cursor.getString(8));
                model.setKurirLengkap(cursor.getString(9));
                model.setKurir_id(cursor.getInt(10));

                history.add(model);

            }
        } catch (Exception e) {
            // An error ends the loop early and keeps the rows read so far.
            e.printStackTrace();
        }
    }

    /**
     * Closes the loading dialog, copies the arguments into AppState's result fields, then opens
     * OngkirResultActivity.
     */
    public void startResult(String kurir, String org, String dest, String quantity) {

        dismissLoading();

        // Menandai state AppState kurir tujuan pengiriman berat untuk mengganti state di lacakrecent
        AppState.resultKurir = kurir;
        AppState.resultAsal = org;
        AppState.resultTujuan = dest;
        AppState.resultBerat = quantity;

        Intent result = new Intent(activity, OngkirResultActivity.class);
        // If a result screen is already in the task, the activities above it are closed and it is
        // brought to the top instead of being stacked again.
        result.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Extras are added only when ongkirMode is "lacakrecent". "all" shows as "Semua Kurir", other
        // codes are upper-cased, and the weight gets " Kg" appended.
        if (AppState.ongkirMode.equals("lacakrecent")) {
            // For example, "jne" becomes "JNE", while "all" never reaches toUpperCase.
            result.putExtra("kurir", (AppState.resultKurir.equals("all")) ? "Semua Kurir" : AppState.resultKurir.toUpperCase()); // Tambahan huruf kapital
            result.putExtra("asal", AppState.resultAsal);
            result.putExtra("tujuan", AppState.resultTujuan);
            result.putExtra("berat", AppState.resultBerat + " Kg");
        }
        activity.startActivity(result);
    }

    public void dismissLoading() {
        // The null check covers calls made before onCreateView has built the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
