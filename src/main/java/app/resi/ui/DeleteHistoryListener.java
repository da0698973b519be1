/*
 * Handles the confirming button of a delete dialog. It removes the ongkir row whose _id equals
 * historyId, reloads the fragment's history, refreshes the list, then shows a toast and closes the
 * dialog.
 */
package app.resi.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.widget.Toast;

public final class DeleteHistoryListener implements DialogInterface.OnClickListener {

    public final OngkirFragment fragment;

    public final String historyId;

    public DeleteHistoryListener(OngkirFragment fragment, String historyId) {
        this.fragment = fragment;
        this.historyId = historyId;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.database.delete("ongkir", "_id=?", new String[]{historyId});
        // The reload comes before the notify so that the list shows only the remaining rows.
        fragment.loadHistory();
        fragment.adapter.notifyDataSetChanged();
        Toast.makeText(fragment.activity, "Riwayat ongkir telah dihapus", Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
