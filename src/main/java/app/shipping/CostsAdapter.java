/*
 * Shows one row per cost entry, with its service, its formatted value and its etd text.
 * OngkirResultAdapter builds one of these for each courier result and uses it as that row's nested
 * list.
 */
package app.shipping;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cek.resi.model.OngkirCostsModel;
import cek.resi.ongkoskirim.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public final class CostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is kept as passed in, not copied, so later changes to it show up after the adapter
     * is notified.
     */
    public ArrayList<OngkirCostsModel> costs;

    public CostsAdapter(ArrayList<OngkirCostsModel> costsData) {
        costs = costsData;
    }

    @Override
    public int getItemCount() {
        // Assumes the constructor got a non-null list. There is no null guard here, unlike
        // AsalTujuanAdapter.
        return costs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kurir_service, parent, false);
        return new CostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CostViewHolder viewHolder = (CostViewHolder) holder;
        OngkirCostsModel model = costs.get(position);
        viewHolder.serviceText.setText(model.getService());
        // getNumberInstance uses the default locale's digit grouping, so a value of 15000 shows as
        // "15,000" in an English locale and "15.000" in an Indonesian one.
        viewHolder.valueText.setText((NumberFormat.getNumberInstance().format(model.getValue())));
        // Shown exactly as stored, with no unit added.
        viewHolder.etdText.setText(model.getEtd());
    }

    public static final class CostViewHolder extends RecyclerView.ViewHolder {
        public TextView
                serviceText, valueText, etdText;

        public CostViewHolder(View itemView) {
            super(itemView);
            serviceText = (TextView) itemView.findViewById(R.id.tv_ongkirServiceCode);
            valueText = (TextView) itemView.findViewById(R.id.tv_ongkirPrice);
            etdText = (TextView) itemView.findViewById(R.id.tv_ongkirEtd);
        }
    }
}
