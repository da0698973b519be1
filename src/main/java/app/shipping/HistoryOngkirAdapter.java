/*
 * Shows saved shipping-cost searches, one row each, with origin, destination, weight and a courier
 * logo. Row taps and delete taps both go through the OngkirFragment passed in, which supplies the
 * activity and the optional loading dialog. Tapping a row sends the saved ids, types, weight and
 * courier again to the cost endpoint through ApiClient, and OngkirResponseHandler receives the
 * reply. The delete button first opens a confirmation dialog. Its positive button runs
 * DeleteHistoryListener with the row's record id.
 */
package app.shipping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.resi.ui.DeleteHistoryListener;
import app.resi.ui.DismissDialogListener;
import app.resi.ui.OngkirFragment;
import app.resi.ui.OngkirResponseHandler;

import kurir.KurirNames;
import cek.resi.model.HistoryOngkirModel;
import cek.resi.ongkoskirim.R;

import api.ApiClient;
import common.AppState;

import java.util.ArrayList;
import java.util.HashMap;

public final class HistoryOngkirAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be non-null, because getItemCount reads its size directly.
     */
    public ArrayList<HistoryOngkirModel> items;
    public Activity activity;
    public OngkirFragment fragment;


    public HistoryOngkirAdapter(ArrayList<HistoryOngkirModel> items, Activity activity, OngkirFragment fragment) {
        this.items = items;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_ongkir, parent, false);
        return new HistoryViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        HistoryOngkirModel model = items.get(position);
        // Separator placed between the weight and the "Semua Kurir" label.
        String space = "  -  ";
        String dest = model.getDest();
        // An empty name is shown as "-". getDest must not return null, or isEmpty throws.
        if (dest.isEmpty()) {
            dest = "-";
        }
        viewHolder.destText.setText(dest);
        String org = model.getOrg();
        if (org.isEmpty()) {
            org = "-";
        }
        viewHolder.origText.setText(org);
        // For berat 2 and kode "all" this gives "2 Kg  -  Semua Kurir", otherwise "2 Kg". The
        // equals check is case-sensitive, while the code sent later is lowercased.
        viewHolder.beratText.setText(model.getBerat() + " Kg" + ((model.getKurir_kode().equals("all")) ? (space + "Semua Kurir") : ""));

        String id = Integer.toString(model.get_id());

        // The raw names are read again here, so the request handler gets an empty string rather
        // than the "-" shown on screen.
        String originName = model.getOrg();
        String destinationName = model.getDest();
        // This lowercased code is what goes out as the "kurir" request parameter.
        String courierCode = model.getKurir_kode().toLowerCase();
        String originType = model.getOrgType();
        String destinationType = model.getDestType();


        int kurirId = model.getKurir_id();
        // Ids below 26 index logos directly, so id 5 uses logos[5]. Larger ids check
        // codes[kurirId] and use ic_all when it equals "all", otherwise logos[kurirId]. Both
        // arrays must have an entry at kurirId.
        if (kurirId < 26) {
            viewHolder.logoView.setImageDrawable(activity.getResources().getDrawable(KurirNames.logos[kurirId]));
        } else {
            viewHolder.logoView.setImageDrawable((KurirNames.codes[kurirId].equals("all")) ? activity.getResources().getDrawable(R.drawable.ic_all) : activity.getResources().getDrawable(KurirNames.logos[kurirId]));
        }
        // Every value the request needs is copied into the listener at bind time, so the tap does
        // not read the list again.
        viewHolder.itemLayout.setOnClickListener(new CheckOngkirClickListener(originName, destinationName, model.getBerat(), courierCode, model.getOrg_id(), model.getDest_id(), originType, destinationType));
        // The id goes in as a string built from get_id.
        viewHolder.deleteButton.setOnClickListener(new DeleteHistoryClickListener(id));
    }

    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {
        public ImageButton deleteButton;
        public ImageView logoView;
        public TextView origText, destText, beratText;
        public LinearLayout itemLayout;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.iv_hOngkirKurirlogo);
            origText = (TextView) itemView.findViewById(R.id.tv_hOngkirOrg);
            destText = (TextView) itemView.findViewById(R.id.tv_hOngkirDest);
            beratText = (TextView) itemView.findViewById(R.id.tv_hOngkirBerat);
            deleteButton = (ImageButton) itemView.findViewById(R.id.btn_hOngkirHapus);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_hOngkir);
        }
    }

    /**
     * An inner class, so it can reach the enclosing adapter's fragment field.
     */
    public final class DeleteHistoryClickListener implements View.OnClickListener {
        public final String recordId;

        public DeleteHistoryClickListener(String recordId) {
            this.recordId = recordId;
        }

        @Override
        public void onClick(View v) {
            OngkirFragment fragment = HistoryOngkirAdapter.this.fragment;
            // The dialog uses the fragment's activity, not the adapter's activity field.
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
            builder.setIcon(R.drawable.ic_alert);
            builder.setTitle("Konfirmasi Hapus");
            builder.setMessage("Apakah Anda yakin ingin menghapus riwayat ongkir ini?");
            // Nothing is deleted here. Removal runs only if the user picks the positive button.
            builder.setPositiveButton("HAPUS", new DeleteHistoryListener(fragment, recordId));
            builder.setNegativeButton("BATAL", new DismissDialogListener());
            builder.show();
        }
    }

    public final class CheckOngkirClickListener implements View.OnClickListener {
        public final String origin;
        public final String destination;
        public final int weight;
        public final String courier;
        public final int origin_id;
        public final int destination_id;
        public final String originType;
        public final String destinationType;

        public CheckOngkirClickListener(String origin, String destination, int weight, String courier, int origin_id, int destination_id, String originType, String destinationType) {
            this.origin = origin;
            this.destination = destination;
            this.weight = weight;
            this.courier = courier;
            this.origin_id = origin_id;
            this.destination_id = destination_id;
            this.originType = originType;
            this.destinationType = destinationType;
        }

        @Override
        public void onClick(View v) {
            OngkirFragment fragment = HistoryOngkirAdapter.this.fragment;
            String weightText = Integer.toString(weight);
            // Shown before the request is sent. When the fragment has no dialog, the request goes
            // out with no progress shown.
            Dialog loadingDialog = fragment.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            // The saved ids, not the names, go in asal and tujuan. The names only go to the
            // response handler.
            HashMap<String, String> params = new HashMap<>();
            params.put("packagename", fragment.activity.getPackageName());
            params.put("asal", String.valueOf(origin_id));
            params.put("asaltype", originType);
            params.put("tujuan", String.valueOf(destination_id));
            params.put("tujuantype", destinationType);
            params.put("berat", weightText);
            params.put("kurir", courier);
            Log.e("IDASAL", String.valueOf(origin_id));
            Log.e("IDTUJUAN", String.valueOf(destination_id));
            Log.e("TUJUANTYPE", destinationType);
            Log.e("TUJUANTYPE", originType);
            // Posts to AppState.costUrl. The handler gets the courier code, both names and the
            // weight text along with the response.
            ApiClient.request(fragment.activity, AppState.costUrl, params, new OngkirResponseHandler(fragment, courier, origin, destination, weightText));
        }
    }
}
