/*
 * Shows the resi tracking screen: a number that is typed or scanned, a courier picked from a
 * spinner, and a list of the latest saved resi rows. Pressing the check button opens a naming
 * popup whose SaveResiListener stores the row, reloads the list through loadHistory and calls
 * sendTrackRequest. sendTrackRequest shows loadingDialog and hands the reply to
 * TrackResponseHandler. Shared state lives in public fields that outside listeners read and write:
 * selectedKurirIndex from KurirSpinnerListener, popupResiInput for the popup, resiItems as the
 * adapter's backing list, and resiDb, which is open from onCreateView until onDestroyView.
 */
package app.resi.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shipping.IconSpinnerAdapter;
import app.shipping.ResiAdapter;

import ads.AdManager;

import api.ApiClient;

import cek.resi.model.ResiModel;
import cek.resi.ongkoskirim.R;
import cek.resi.ongkoskirim.ScannerActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import kurir.KurirNames;

import db.ResiDbHelper;

import java.util.ArrayList;
import java.util.HashMap;

import common.AppState;

import util.KeyboardUtil;

public class HomeFragment extends Fragment {
    
    public Dialog loadingDialog;

    public AdManager adManager;

    public View rootView;
    public FragmentActivity activity;
    public RecyclerView resiList;
    /**
     * The same list object is given to ResiAdapter, so loadHistory must refill it in place rather
     * than replace it, or the adapter would keep showing the old list.
     */
    public ArrayList<ResiModel> resiItems = new ArrayList<>();
    public ResiAdapter resiAdapter;
    public EditText resiInput;
    public EditText popupResiInput;
    public Button checkButton;
    public Spinner kurirSpinner;

    /**
     * Index into KurirNames.codes and fullNames. It starts at 0, the int default, and
     * KurirSpinnerListener updates it, so SaveResiListener reads whichever courier was chosen
     * last.
     */
    public int selectedKurirIndex;
    public static final int defaultKurirIndex = 0;

    public ResiDbHelper resiHelper;
    public SQLiteDatabase resiDb;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        activity = getActivity();

        // Init Admob
        adManager = new AdManager(activity);

        resiHelper = new ResiDbHelper(activity);
        // Opened once per view; SaveResiListener inserts and DeleteResiListener deletes through
        // this same handle.
        resiDb = resiHelper.getReadableDatabase();

        resiAdapter = new ResiAdapter(resiItems, activity);
        resiList = rootView.findViewById(R.id.rec_data_historyresi);
        resiList.setHasFixedSize(true);
        resiList.setLayoutManager(new LinearLayoutManager(activity));
        resiList.setAdapter(resiAdapter);
        // Each callback is a handler object bound to this fragment, set after the adapter has been
        // attached to the list.
        resiAdapter.deleteCallback = new ResiDeleteHandler();
        resiAdapter.copyCallback = new ResiCopyHandler();
        resiAdapter.shareCallback = new ResiShareHandler();
        resiAdapter.detailCallback = new ResiDetailHandler();
        checkButton = rootView.findViewById(R.id.btnCekresi);
        resiInput = rootView.findViewById(R.id.edt_resi);
        kurirSpinner = rootView.findViewById(R.id.spinnerKurirresi);

        ImageView imageScanner = rootView.findViewById(R.id.imageScanner);
        // Request code 3 pairs with the case in onActivityResult. When the camera permission is
        // missing, checkCameraPermission asks for it instead of starting the scanner.
        imageScanner.setOnClickListener(view -> {
            if(checkCameraPermission()){
                startActivityForResult(new Intent(activity, ScannerActivity.class), 3);
            }else{
                checkCameraPermission();
            }
        });

        String[] kurirNames = KurirNames.fullNames;

        IconSpinnerAdapter kurirAdapter = new IconSpinnerAdapter(
                activity,
                kurirNames,
                KurirNames.icons
        );

        kurirSpinner.setAdapter(kurirAdapter);
        kurirSpinner.setOnItemSelectedListener(new KurirSpinnerListener(HomeFragment.this));

        // A non-cancelable, title-less dialog with a transparent window. sendTrackRequest shows it
        // and TrackResponseHandler dismisses it after parsing a non-null reply.
        loadingDialog = new Dialog(activity);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resiInput.getText().length() > 0) {
                    // The number is read when the button is pressed and passed to
                    // SaveResiListener, so later edits to the field do not change what is saved.
                    String resi = resiInput.getText().toString();

                    LayoutInflater li = LayoutInflater.from(activity);
                    View promptsView = li.inflate(R.layout.popup_simpanresi, null);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setView(promptsView);
                    alertDialogBuilder.setCancelable(false);
                    // Kept in a field because SaveResiListener reads the popup's name text from
                    // the fragment when Lanjutkan is pressed.
                    popupResiInput = promptsView.findViewById(R.id.edt_popupsimpanresi);

                    alertDialogBuilder.setPositiveButton("Lanjutkan", new SaveResiListener(HomeFragment.this, resi));
                    alertDialogBuilder.setNegativeButton("Batal", new DismissListener());

                    alertDialogBuilder.show();

                } else {
                    new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Ops")
                            .setContentText("Silahkan Masukan Resi Anda")
                            .show();
                }
                // Runs on both branches, so the keyboard closes whether or not a number was
                // entered.
                KeyboardUtil.hideKeyboard(resiInput);
            }
        });

        // Fills resiItems before the view is returned, so the first layout of the list already
        // shows the saved rows.
        loadHistory();

        // Adview Admob
        RelativeLayout layout = rootView.findViewById(R.id.adviewAdmob);
        adManager.loadBanner(layout);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resiHelper.close();
        resiDb.close();
    }

    /**
     * Only kurir and resi go into the request, together with the app's package name. kurirLengkap
     * and nama travel only to TrackResponseHandler, which puts them into AppState for the result
     * screen.
     */
    public static void sendTrackRequest(
            HomeFragment homeFragment,
            String kurir,
            String resi,
            String kurirLengkap,
            String nama
    ) {

        if(homeFragment.loadingDialog != null){
            homeFragment.loadingDialog.show();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("packagename", homeFragment.activity.getPackageName());
        params.put("kurir", kurir);
        params.put("resi", resi);
        ApiClient.request(
                homeFragment.activity,
                AppState.trackUrl,
                params,
                new TrackResponseHandler(
                        homeFragment,
                        nama,
                        kurirLengkap,
                        resi
                )
        );
    }

    public final Boolean checkCameraPermission(){

        int hasPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if(hasPermission != PackageManager.PERMISSION_GRANTED){
            // REQUEST_IMAGE_CAPTURE (1) tags the permission request. false is returned right away,
            // before the user answers.
            requestPermissions(new String[]{Manifest.permission.CAMERA},REQUEST_IMAGE_CAPTURE);
            return false;
        }else{
            return true;
        }

    }
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Reloads at most the 15 newest rows, newest first by _id, into resiItems. Columns are read by
     * position 0 to 5 as _id, resi, kurir, nama, kurirLengkap and kurir_id, so this depends on
     * that column order in the resi table. Callers must notify the adapter themselves, and on an
     * error the list keeps only the rows read before it.
     */
    public void loadHistory() {
        if (resiItems.size() > 0) {
            resiItems.clear();
        }

        try (Cursor cursor = resiDb.rawQuery(
                    "SELECT * FROM resi ORDER BY _id DESC LIMIT 15",
                    null
            )) {
            cursor.moveToFirst();

            // moveToPosition(i) sets each row explicitly. With an empty result getCount() is 0,
            // the loop is skipped and the list stays empty.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                ResiModel model = new ResiModel();
                model.set_id(cursor.getInt(0));
                model.setResi(cursor.getString(1));
                model.setKurir(cursor.getString(2));
                model.setNama(cursor.getString(3));
                model.setKurirLengkap(cursor.getString(4));
                model.setKurirId(cursor.getInt(5));
                resiItems.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 3:
                // Only a successful scan that returns data fills the field from the scanresi
                // extra; a cancelled scan leaves the typed text untouched.
                if (resultCode == Activity.RESULT_OK) {
                    if(data != null){
                        resiInput.setText(data.getStringExtra("scanresi"));
                        new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("Barcode Terbaca")
                                .setContentText("Silahkan Lanjutkan")
                                .setConfirmText("Lanjut")
                                .setConfirmClickListener(new SweetDismissListener())
                                .show();
                    }
                }
        }
    }

    /**
     * Each handler keeps a reference to the enclosing fragment in its fragment field for the
     * adapter callbacks.
     */
    public final class ResiDeleteHandler implements ResiAdapter.DeleteCallback {
        public final HomeFragment fragment = HomeFragment.this;
    }

    public final class ResiCopyHandler implements ResiAdapter.CopyCallback {
        public final HomeFragment fragment = HomeFragment.this;
    }

    public final class ResiShareHandler implements ResiAdapter.ShareCallback {
        public final HomeFragment fragment = HomeFragment.this;
    }

    public final class ResiDetailHandler implements ResiAdapter.DetailCallback {
        public final HomeFragment fragment = HomeFragment.this;
    }
}
