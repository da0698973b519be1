/*
 * Shows saved tracking numbers, one row each, with the resi, a shortened name, the full courier
 * name and a logo. Each row wires four actions: a row tap requests tracking through
 * HomeFragment.sendTrackRequest, delete opens a confirmation dialog, copy puts the resi on the
 * clipboard, and share opens a chooser. The four callback fields are empty marker interfaces. The
 * listeners cast them to HomeFragment handler classes to reach the fragment. Each field must hold
 * an instance of the matching handler before its action is tapped, or the tap throws.
 */
package app.shipping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.resi.ui.DeleteResiListener;
import app.resi.ui.DismissListener;
import app.resi.ui.HomeFragment;

import kurir.KurirNames;
import cek.resi.model.ResiModel;
import cek.resi.ongkoskirim.R;

import java.util.ArrayList;

public final class ResiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public, assigned after construction, and read only when a button is tapped.
     */
    public DeleteCallback deleteCallback;
    public CopyCallback copyCallback;
    public ShareCallback shareCallback;
    public DetailCallback detailCallback;
    public ArrayList<ResiModel> items;
    public Activity activity;

    public ResiAdapter(ArrayList<ResiModel> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resi, parent, false);
        return new ResiViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResiViewHolder viewHolder = (ResiViewHolder) holder;
        ResiModel model = items.get(position);
        // The trimmed name is cut to 40 characters, trimmed again, and given "...". A 45-character
        // name ends up at no more than 43 characters. Only this display copy is shortened.
        String nama = model.getNama().trim();
        if (nama.length() > 40) {
            nama = nama.substring(0, 40).trim() + "...";
        }
        viewHolder.resiText.setText(model.getResi());
        viewHolder.namaText.setText(nama);
        viewHolder.kurirText.setText(model.getKurirLengkap());

        String id = Integer.toString(model.get_id());
        // The full, untrimmed name is what goes to the detail and share listeners.
        String namalengkap = model.getNama();
        String resi = model.getResi();
        String kurirlen = model.getKurirLengkap();
        // Lowercased for the tracking request. The display uses getKurirLengkap instead.
        String kurircode = model.getKurir().toLowerCase();

        int kurirId = model.getKurirId();
        // Ids below 26 index logos. Every larger id shows ic_jnt and does not consult codes the
        // way HistoryOngkirAdapter does.
        if (kurirId < 26) {
            viewHolder.logoView.setImageDrawable(activity.getResources().getDrawable(KurirNames.logos[kurirId]));
        } else {
            viewHolder.logoView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_jnt));
        }
        // Every value the listener uses is captured when the row is bound.
        viewHolder.itemLayout.setOnClickListener(new ShowDetailClickListener(namalengkap, resi, kurirlen, kurircode));
        // The value from viewHolder.getAdapterPosition() is captured at bind time and passed to the delete listener
        // as its position.
        viewHolder.deleteButton.setOnClickListener(new DeleteResiClickListener(id, viewHolder.getAdapterPosition()));
        // Copies the raw resi, not any of the displayed text.
        viewHolder.copyButton.setOnClickListener(new CopyClickListener(resi));
        viewHolder.shareButton.setOnClickListener(new ShareClickListener(namalengkap, resi, kurirlen, kurircode));
    }

    public static final class ResiViewHolder extends RecyclerView.ViewHolder {
        public ImageButton deleteButton;
        public ImageButton copyButton;
        public ImageButton shareButton;
        public ImageView logoView;
        public TextView resiText, namaText, kurirText;
        public LinearLayout itemLayout;

        public ResiViewHolder(View itemView) {
            super(itemView);
            resiText = (TextView) itemView.findViewById(R.id.tv_resi);
            namaText = (TextView) itemView.findViewById(R.id.tv_nama);
            kurirText = (TextView) itemView.findViewById(R.id.tv_kurirlengkap);
            logoView = (ImageView) itemView.findViewById(R.id.iv_kurirlogo);
            deleteButton = (ImageButton) itemView.findViewById(R.id.btn_hapusresi);
            copyButton = (ImageButton) itemView.findViewById(R.id.btn_copyresi);
            shareButton = (ImageButton) itemView.findViewById(R.id.btn_shareresi);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_resi);
        }

    }

    /**
     * An inner class, so it can read the adapter's deleteCallback field when a tap happens.
     */
    public final class DeleteResiClickListener implements View.OnClickListener {
        public final String recordId;
        public final int position;

        public DeleteResiClickListener(String recordId, int position) {
            this.recordId = recordId;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Throws ClassCastException if deleteCallback is some other type, and
            // NullPointerException if it is null.
            HomeFragment fragment = ((HomeFragment.ResiDeleteHandler) deleteCallback).fragment;
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
            builder.setIcon(R.drawable.ic_alert);
            // Text comes from string resources here, while HistoryOngkirAdapter uses literal
            // strings.
            String title = fragment.getString(R.string.confirm_delete);
            builder.setTitle(title);
            String message = fragment.getString(R.string.msg_delete_resi);
            builder.setMessage(message);
            // Both the record id and the captured position are passed on, so DeleteResiListener
            // receives them together.
            builder.setPositiveButton(fragment.getString(R.string.delete), new DeleteResiListener(fragment, recordId, position));
            builder.setNegativeButton(fragment.getString(R.string.cancel_delete), new DismissListener());
            builder.show();
        }
    }

    public final class CopyClickListener implements View.OnClickListener {
        public final String resi;

        public CopyClickListener(String resi) {
            this.resi = resi;
        }

        @Override
        public void onClick(View v) {
            // Places the resi on the system clipboard as plain text labelled "text", replacing
            // whatever was there before.
            HomeFragment fragment = ((HomeFragment.ResiCopyHandler) copyCallback).fragment;
            ((ClipboardManager) fragment.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", resi));
            // A short toast confirms the copy.
            Toast.makeText(fragment.activity, fragment.getString(R.string.msg_copy_resi), Toast.LENGTH_SHORT).show();
        }
    }

    public final class ShareClickListener implements View.OnClickListener {
        public final String nama;
        public final String resi;
        public final String kurirLengkap;

        public ShareClickListener(String nama, String resi, String kurirLengkap, String kurir) {
            this.nama = nama;
            this.resi = resi;
            this.kurirLengkap = kurirLengkap;
        }

        @Override
        public void onClick(View v) {
            // Only Fragment behaviour is needed here, so the handler's fragment is typed more
            // loosely than in the other listeners.
            Fragment fragment = ((HomeFragment.ResiShareHandler) shareCallback).fragment;
            // Uses ACTION_SEND with text/plain, so any app that accepts shared text can appear in
            // the chooser.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Cek Resi " + resi);
            // Fields are separated by " ; " plus CRLF, so the receiving app shows resi, courier
            // and name on separate lines.
            intent.putExtra(Intent.EXTRA_TEXT,
                    "Cek Resi: " + resi + " ; \r\nEkspedisi : " + kurirLengkap + " ; \r\nNama di app : " + nama
                    + ".\r\nShared From App: https://play.google.com/store/apps/details?id=cek.resi.ongkoskirim");
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // when the user taps share.
            fragment.requireActivity().startActivity(Intent.createChooser(intent, "Share Via"));
        }
    }

    public final class ShowDetailClickListener implements View.OnClickListener {
        public final String nama;
        public final String resi;
        public final String kurirLengkap;
        public final String kurir;

        public ShowDetailClickListener(String nama, String resi, String kurirLengkap, String kurir) {
            this.nama = nama;
            this.resi = resi;
            this.kurirLengkap = kurirLengkap;
            this.kurir = kurir;
        }

        @Override
        public void onClick(View v) {
            // Like the other listeners, this depends on detailCallback holding the matching
            // HomeFragment handler.
            HomeFragment fragment = ((HomeFragment.ResiDetailHandler) detailCallback).fragment;
            // Argument order is courier code, resi, full courier name, then name.
            HomeFragment.sendTrackRequest(fragment, kurir, resi, kurirLengkap, nama);
        }
    }

    /**
     * These four interfaces declare no methods. They only type the callback fields, which the
     * listeners then downcast.
     */
    public interface ShareCallback {
    }

    public interface CopyCallback {
    }

    public interface DeleteCallback {
    }

    public interface DetailCallback {
    }
}
