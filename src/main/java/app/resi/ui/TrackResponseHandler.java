/*
 * Handles the tracking reply for HomeFragment. On a pesan of sukses, every lacak entry becomes a
 * Trackingmodel in AppState.trackingResults, the AppState resi fields are filled and
 * ResultresiActivity is started; otherwise a toast reports that the number was not found. Whether
 * parsing succeeds or throws, the fragment's loading dialog is dismissed afterwards. The nama,
 * kurirLengkap and resi fields carry request data that the reply lacks into AppState for the
 * result screen.
 */
package app.resi.ui;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import api.ApiCallback;

import cek.resi.model.Trackingmodel;
import cek.resi.ongkoskirim.ResultresiActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.AppState;

public final class TrackResponseHandler implements ApiCallback {
    public final HomeFragment homeFragment;

    public final String nama;

    public final String kurirLengkap;

    public final String resi;

    // Parses the tracking response and opens the result screen
    @Override
    public final void onResponse(String response) {
        if (response != null) {
            // Cleared first so that results from an earlier lookup do not mix with this one. A
            // null reply skips all of this, including the dialog dismissal.
            AppState.trackingResults.clear();
            Log.e("RESPONSE", response);
            try {
                JSONObject object = new JSONObject(response);
                if (object.getString("pesan").equalsIgnoreCase("sukses")) {
                    JSONArray lacak = object.getJSONArray("lacak");
                    JSONObject status = object.getJSONObject("status");
                    // With an empty lacak array no row is added and the result screen does not
                    // open, though the dialog still closes.
                    for (int i = 0; i < lacak.length(); i++) {
                        JSONObject item = lacak.getJSONObject(i);
                        Trackingmodel trackingmodel = new Trackingmodel();
                        trackingmodel.setId(item.getString("id"));
                        trackingmodel.setKeterangan(item.getString("keterangan"));
                        trackingmodel.setTanggal(item.getString("tanggal"));
                        trackingmodel.setJam(item.getString("jam"));
                        trackingmodel.setPosisi(item.getString("posisi"));
                        // The receiver comes from the top-level status object, so every row gets
                        // the same penerimapaket value.
                        trackingmodel.setPenerima(status.getString("penerimapaket"));
                        AppState.trackingResults.add(trackingmodel);
                        String statusText = status.getString("status");
                        String penerima = status.getString("penerimapaket");
                        String lastUpdate = item.getString("tanggal") + " " + item.getString("jam");
                        // These AppState fields are overwritten on every row, so the values left
                        // are those of the last row. With three rows, resiUpdate ends as the third
                        // row's tanggal and jam.
                        AppState.resiStatus = statusText;
                        AppState.resiCourier = this.kurirLengkap;
                        AppState.resiNumber = this.resi;
                        AppState.receiverName = penerima;
                        AppState.resiName = this.nama;
                        AppState.resiUpdate = lastUpdate;
                        // The result screen opens once, after the last row, with that row's update.
                        if (i == lacak.length() - 1) {
                            Intent intent = new Intent(this.homeFragment.activity, ResultresiActivity.class);
                            // If a ResultresiActivity is already in the task, the activities above
                            // it are closed instead of a second copy being stacked on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            this.homeFragment.activity.startActivity(intent);
                        }
                    }
                } else {
                    Toast.makeText(this.homeFragment.activity, "Resi Tidak Di Temukan", Toast.LENGTH_SHORT).show();
                }
                Dialog loadingDialog = this.homeFragment.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Dialog loadingDialog = this.homeFragment.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    public TrackResponseHandler(
            HomeFragment homeFragment,
            String nama,
            String kurirLengkap,
            String resi
    ) {
        this.homeFragment = homeFragment;
        this.nama = nama;
        this.kurirLengkap = kurirLengkap;
        this.resi = resi;
    }
}
