/*
 * Turns a JSON reply into OngkirResultModel entries, one for each courier in the biaya array that
 * has at least one service, each holding an OngkirCostsModel per service. A pesan of sukses,
 * compared ignoring case, marks success, and any other value shows a toast. Malformed JSON or a
 * missing key ends in an error dialog instead of the result screen.
 */
package app.resi.ui;

import android.widget.Toast;

import api.ApiCallback;

import cek.resi.model.OngkirCostsModel;
import cek.resi.model.OngkirResultModel;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.AppState;

/**
 * Callback for the shipping-cost request. It fills AppState.ongkirResults and passes the route,
 * weight and courier back to OngkirFragment for display.
 */
public final class OngkirResponseHandler implements ApiCallback {
    /**
     * The fields hold the request inputs, so startResult receives the same courier, cities and
     * weight that produced this reply.
     */
    public final OngkirFragment ongkirFragment;

    public final String courierCode;

    public final String originCity;

    public final String destinationCity;

    public final String weight;

    // Parses the shipping cost response into the shared result list
    @Override
    public final void onResponse(String response) {
        if (response != null) {
            // Cleared before parsing, so each reply replaces the old results. If parsing then
            // fails, the list may hold only the couriers added before the error.
            AppState.ongkirResults.clear();
            try {
                JSONObject object = new JSONObject(response);
                if (object.getString("pesan").equalsIgnoreCase("sukses")) {
                    JSONArray biaya = object.getJSONArray("biaya");
                    for (int i = 0; i < biaya.length(); i++) {
                        JSONObject courier = biaya.getJSONObject(i);
                        JSONArray costs = courier.getJSONArray("costs");
                        // Couriers with an empty costs array are skipped. For example, biaya with
                        // courier A (no costs) and courier B (two services) yields one result, B,
                        // with two entries.
                        if (costs.length() > 0) {
                            OngkirResultModel model = new OngkirResultModel();
                            model.setCode(courier.getString("code"));
                            model.setName(courier.getString("name"));
                            ArrayList<OngkirCostsModel> list = new ArrayList<>();
                            for (int j = 0; j < costs.length(); j++) {
                                JSONObject service = costs.getJSONObject(j);
                                OngkirCostsModel costsModel = new OngkirCostsModel();
                                costsModel.setService(service.getString("service"));
                                costsModel.setDescription(service.getString("description"));
                                JSONArray cost = service.getJSONArray("cost");
                                // Only the first element of cost is read. A service with an empty
                                // cost array is still added, with value, etd and note left unset.
                                if (cost.length() > 0) {
                                    JSONObject firstCost = cost.getJSONObject(0);
                                    costsModel.setValue(firstCost.getInt("value"));
                                    costsModel.setEtd(firstCost.getString("etd"));
                                    costsModel.setNote(firstCost.getString("note"));
                                }
                                list.add(costsModel);
                            }
                            model.setCosts(list);
                            AppState.ongkirResults.add(model);
                        }
                    }
                } else {
                    Toast.makeText(this.ongkirFragment.activity, "Tarif Tidak Di Temukan", Toast.LENGTH_SHORT).show();
                }
                // Runs on both the found and not-found paths, so startResult is also called with an
                // empty list when nothing matched.
                this.ongkirFragment.dismissLoading();
                // The mode is set before startResult is called, so it is already in place when the
                // fragment acts on it.
                AppState.ongkirMode = "lacakrecent";
                this.ongkirFragment.startResult(this.courierCode, this.originCity, this.destinationCity, this.weight);
            } catch (JSONException e) {
                e.printStackTrace();
                this.ongkirFragment.dismissLoading();
                new SweetAlertDialog(this.ongkirFragment.activity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Server Sedang Gangguan")
                        .setContentText("Coba Kembali")
                        .show();
            }
        }
    }

    public OngkirResponseHandler(
            OngkirFragment ongkirFragment,
            String courierCode,
            String originCity,
            String destinationCity,
            String weight
    ) {
        this.ongkirFragment = ongkirFragment;
        this.courierCode = courierCode;
        this.originCity = originCity;
        this.destinationCity = destinationCity;
        this.weight = weight;
    }
}
