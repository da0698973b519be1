/*
 * Validates the origin, destination and weight entered on OngkirFragment, then sends a
 * shipping-cost request and records the route in the ongkir history table. The handler reads the
 * fragment's views and selected courier index, and it writes the courier and weight into AppState
 * before the request is sent. Route ids and types in the request come from AppState, not from the
 * labels. A failed check shows one toast and stops there, so neither the request nor the history
 * write happens.
 */
package app.resi.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import api.ApiClient;
import common.AppState;
import kurir.KurirNames;
import util.KeyboardUtil;

import java.util.HashMap;

public final class CekOngkirClickListener implements View.OnClickListener {

    public final OngkirFragment fragment;

    public CekOngkirClickListener(OngkirFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // Starts true and is flipped to false by whichever validation branch fails; only the final
        // else leaves it true, and that gates the history write below.
        boolean isOk = true;

        String org = fragment.tvAsal.getText().toString(); // Deklarasi dan cast nilai "Asal" string
        String dest = fragment.tvTujuan.getText().toString(); // Deklarasi dan cast nilai "Tujuan" string
        String berat = fragment.weightInput.getText().toString(); // Deklarasi dan cast nilai berat string

        // Validasi input asal tujuan, dan berat
        if (org.length() == 0 && dest.length() == 0) {
            Toast.makeText(fragment.activity, "Asal dan tujuan pengiriman belum dipilih", Toast.LENGTH_LONG).show();
            isOk = !isOk;
        } else if (org.length() == 0) {
            Toast.makeText(fragment.activity, "Asal pengiriman belum dipilih", Toast.LENGTH_LONG).show();
            isOk = !isOk;
        } else if (dest.length() == 0) {
            Toast.makeText(fragment.activity, "Tujuan pengiriman belum dipilih", Toast.LENGTH_LONG).show();
            isOk = !isOk;
        } else if (berat.isEmpty()) {
            Toast.makeText(fragment.activity, "Berat belum diisi", Toast.LENGTH_LONG).show();
            isOk = !isOk;
        } else if ((Integer.parseInt(berat) == 0)) {
            Toast.makeText(fragment.activity, "Berat harus lebih dari nol (0)", Toast.LENGTH_LONG).show();
            isOk = !isOk;
        } else {

            KeyboardUtil.hideKeyboard(fragment.weightInput);

            // Loading spinner ketika permintaan
            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.show();
            }

            // The spinner index picks the courier code from KurirNames.codes; the same index
            // supplies the kurir parameter and the history row.
            AppState.courier = KurirNames.codes[fragment.selectedKurirIndex]; // Menandai index spinner kurir setelah user memilih
            // Joins the weight text with the unit label, so "3" and "Kg" give "3 Kg".
            AppState.weight = fragment.weightInput.getText().toString() + " " + fragment.unitLabel.getText().toString();

            // Deklarasi Hashmap
            HashMap<String, String> params = new HashMap<>();
            params.put("packagename", fragment.activity.getPackageName());
            params.put("asal", String.valueOf(AppState.originId));
            params.put("asaltype", AppState.originType);
            params.put("tujuan", String.valueOf(AppState.destinationId));
            params.put("tujuantype", AppState.destinationType);
            params.put("berat", fragment.weightInput.getText().toString());
            params.put("kurir", KurirNames.codes[fragment.selectedKurirIndex]);

            // The response goes to OngkirResponseHandler together with this fragment, the courier and the route.
            ApiClient.request(fragment.activity, AppState.costUrl, params, new OngkirResponseHandler(fragment, AppState.courier, org, dest, berat));
        }

        // The history row is written right after the request is issued, without waiting for its
        // response.
        if (isOk) {

            // Simpan param ke database history ongkir
            HashMap<String, String> params = new HashMap<>();

            // Row values come from the AppState names, ids and types. kurirLengkap is always "-",
            // and kurir_id stores the spinner index as text.
            params.put("org", AppState.originName);
            params.put("org_id", Integer.toString(AppState.originId));
            params.put("org_type", AppState.originType);
            params.put("dest", AppState.destinationName);
            params.put("dest_id", Integer.toString(AppState.destinationId));
            params.put("dest_type", AppState.destinationType);
            params.put("berat", fragment.weightInput.getText().toString());
            params.put("kurir_kode", KurirNames.codes[fragment.selectedKurirIndex]);
            params.put("kurirLengkap", "-");
            params.put("kurir_id", Integer.toString(fragment.selectedKurirIndex));

            // Looks for an earlier row with the same courier code, origin id and destination id.
            Cursor cekrecentongkir = fragment.database.rawQuery("SELECT * FROM ongkir WHERE kurir_kode=? AND org_id=? AND dest_id=?",
                    new String[]{params.get("kurir_kode"), params.get("org_id"), params.get("dest_id")});

            // Hapus riwayat lama dengan kurir, asal dan tujuan yang sama
            if (cekrecentongkir.getCount() > 0) {
                // Deleting before inserting gives a repeated route a new, highest _id. loadHistory
                // orders by _id descending, so the route is then listed first instead of twice.
                fragment.database.delete("ongkir", "kurir_kode=? AND org_id=? AND dest_id=?", new String[]{params.get("kurir_kode"), params.get("org_id"), params.get("dest_id")});
            }
            cekrecentongkir.close();

            ContentValues values = new ContentValues();
            values.put("org", params.get("org"));
            values.put("org_id", params.get("org_id"));
            values.put("org_type", params.get("org_type"));
            values.put("dest", params.get("dest"));
            values.put("dest_id", params.get("dest_id"));
            values.put("dest_type", params.get("dest_type"));
            values.put("berat", params.get("berat"));
            values.put("kurir_kode", params.get("kurir_kode"));
            values.put("kurirLengkap", params.get("kurirLengkap"));
            values.put("kurir_id", params.get("kurir_id"));

            fragment.database.insert("ongkir", null, values);

            // The history list is refilled from the table before the adapter is told that its data
            // changed.
            fragment.loadHistory();
            fragment.adapter.notifyDataSetChanged();

        } // Akhir dari kondisi validasi

    }
}
