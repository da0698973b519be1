/*
 * Shows one card per courier result, each with a logo and a nested list of that courier's cost
 * entries. The logo resource is looked up by name at runtime from the courier code. The nested
 * list gets a new CostsAdapter on every bind, while its layout manager is made once per card.
 */
package app.shipping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cek.resi.model.OngkirResultModel;
import cek.resi.ongkoskirim.R;

import java.util.ArrayList;

public final class OngkirResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<OngkirResultModel> items;
    /**
     * Used for the package name and resources in the logo lookup.
     */
    public Context context;

    public OngkirResultAdapter(Context context, ArrayList<OngkirResultModel> ongkirs) {
        this.items = ongkirs;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kurir_ongkir, parent, false);
        return new OngkirResultViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OngkirResultViewHolder viewHolder = (OngkirResultViewHolder) holder;
        OngkirResultModel model = items.get(position);

        // logo drawable is looked up by courier code, e.g. "ic_" + code
        int id = context.getResources().getIdentifier("ic_" + model.getCode(), "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name. For code "abc" it searches for
        // "ic_abc".
        viewHolder.logoView.setImageResource(id);

        // Replaces the nested list's adapter, so a recycled card never shows the costs of the
        // courier it held before.
        CostsAdapter adapter = new CostsAdapter(model.getCosts());
        viewHolder.costsList.setAdapter(adapter);
    }

    public static final class OngkirResultViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public LinearLayoutManager layoutManager;
        public RecyclerView costsList;


        public OngkirResultViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.iv_kurirlogo);
            // Each card owns its own layout manager, because a LayoutManager attached to one
            // RecyclerView cannot be attached to another.
            layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false);
            costsList = (RecyclerView) itemView.findViewById(R.id.rv_viewService);
            // Set once in the holder rather than on every bind.
            costsList.setLayoutManager(layoutManager);
        }
    }
}
