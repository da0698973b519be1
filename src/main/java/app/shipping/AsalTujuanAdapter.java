/*
 * Shows a list of place entries, one row each, with the entry's name and province text. The list
 * data sits in the public items field, which callers assign after construction. Until items is
 * set, the list reports no rows. Tapping a row sends that row's model to the CitySelectListener
 * through an AsalTujuanClickListener.
 */
package app.shipping;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cek.resi.model.AsalTujuanModel;
import cek.resi.ongkoskirim.R;

import common.CitySelectListener;

import java.util.ArrayList;

public final class AsalTujuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public CitySelectListener listener;
    /**
     * Starts out null. Callers replace or fill this list and must then notify the adapter
     * themselves.
     */
    public ArrayList<AsalTujuanModel> items;

    public AsalTujuanAdapter(CitySelectListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be attached before any data
        // arrives.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolderBase, int i) {
        AsalTujuanViewHolder holder = (AsalTujuanViewHolder) viewHolderBase;
        AsalTujuanModel model = items.get(i);
        holder.cityText.setText(model.getNama());
        holder.provinceText.setText(model.getProvinsi());
        // A new listener is made on every bind, so a recycled row always reports the model it
        // currently shows, not an earlier one.
        holder.linearItem.setOnClickListener(new AsalTujuanClickListener(this, model));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_asaltujuan, parent, false);
        AsalTujuanViewHolder viewHolder = new AsalTujuanViewHolder(view);
        return viewHolder;
    }

    public static final class AsalTujuanViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout linearItem;
        public TextView cityText, provinceText;

        public AsalTujuanViewHolder(View itemView) {
            super(itemView);
            linearItem = (LinearLayout) itemView.findViewById(R.id.linear_item);
            cityText = (TextView) itemView.findViewById(R.id.tv_kota);
            provinceText = (TextView) itemView.findViewById(R.id.tv_prov);
        }
    }
}
