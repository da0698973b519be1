package app.resi.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Removes one saved receipt in two places: the database row whose _id is recordId, and
 * the list item at position. Both must refer to the same record.
 */
public final class DeleteResiListener implements DialogInterface.OnClickListener {
    public final String recordId;
    public final HomeFragment homeFragment;
    public final int position;

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onClick(DialogInterface dialog, int which) {
        this.homeFragment.resiDb.delete("resi", "_id=?",
                new String[]{ this.recordId }
        );
        this.homeFragment.resiItems.remove(position);
        this.homeFragment.resiAdapter.notifyItemRemoved(position);
        // Rebinds the items from position to the end so their positions stay current after the
        // shift. Example: with 10 items, removing position 3 leaves 9, so positions 3 to 8 (6
        // items) are rebound.
        this.homeFragment.resiAdapter.notifyItemRangeChanged(position,
                this.homeFragment.resiAdapter.getItemCount() - position
        );
        Toast.makeText(this.homeFragment.activity, "Riwayat Resi telah dihapus", Toast.LENGTH_LONG)
                .show();
        dialog.dismiss();
    }

    public DeleteResiListener(HomeFragment homeFragment, String recordId, int position) {
        this.homeFragment = homeFragment;
        this.recordId = recordId;
        this.position = position;
    }
}
