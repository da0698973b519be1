/*
 * Shows the tracking history of one shipment, one row per event, with the date and time, an
 * HTML-rendered description and an animated icon. One Animation is loaded from R.anim.bounce in
 * the constructor and shared by all rows. Each bind starts it on that row's icon.
 */
package app.shipping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cek.resi.model.Trackingmodel;
import cek.resi.ongkoskirim.R;

import java.util.ArrayList;

public final class TrackingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<Trackingmodel> items;
    public Activity activity;

    /**
     * A single instance, shared by every row's icon and not reloaded per row.
     */
    public Animation animation;

    public TrackingAdapter(ArrayList<Trackingmodel> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        // Loaded once here, because loading it again for each row would parse the same animation
        // resource again.
        animation = AnimationUtils.loadAnimation(activity, R.anim.bounce);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity passed to the constructor, not the parent's context, so views
        // pick up that activity's theme.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_tracking, parent, false);
        return new TrackingViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrackingViewHolder viewHolder = (TrackingViewHolder) holder;
        Trackingmodel model = items.get(position);
        // Date and time are joined with one space and no formatting, so the stored strings must
        // already be readable.
        viewHolder.dateTimeText.setText(model.getTanggal() + " " + model.getJam());
        // Markup in the description, such as line-break tags or entities, is rendered as styled
        // text, not shown literally.
        viewHolder.descriptionText.setText(Html.fromHtml(model.getKeterangan()));
        // Every bind restarts the shared animation on this row's icon, including when a row is
        // recycled.
        viewHolder.logoView.startAnimation(animation);
    }


    public static final class TrackingViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-private, unlike the other fields.
         */
        LinearLayout linearLayout;
        public ImageView logoView;
        public TextView dateTimeText, statusText, descriptionText, statusPaket;


        public TrackingViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.item_tracking);
            logoView = (ImageView) itemView.findViewById(R.id.img_terkirim);
            dateTimeText = (TextView) itemView.findViewById(R.id.tv_itemwaktu);
            statusText = (TextView) itemView.findViewById(R.id.tv_itemstatus);
            descriptionText = (TextView) itemView.findViewById(R.id.tv_itemketerangan);
            statusPaket = (TextView) itemView.findViewById(R.id.tv_statuspaket);
        }
    }
}
