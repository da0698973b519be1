/*
 * Builds a plain-text summary from the tracking values held in AppState, the four header fields
 * followed by one line per tracking entry, and passes it to the system share chooser.
 */
package listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cek.resi.model.Trackingmodel;

import common.AppState;

/** Shares the tracking result shown on the result screen as plain text. */
public final class ShareClickListener implements View.OnClickListener {
    public final Activity activity;

    public ShareClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringBuilder text = new StringBuilder("Resi: " + AppState.resiNumber
                + "\nEkspedisi: " + AppState.resiCourier
                + "\nStatus: " + AppState.resiStatus
                + "\nUpdate: " + AppState.resiUpdate);
        // Entries are added in list order; an entry with tanggal T, jam J and keterangan K adds
        // the line "T J - K". A header field that is null appears as the text null.
        for (Trackingmodel entry : AppState.trackingResults) {
            text.append("\n").append(entry.getTanggal()).append(" ").append(entry.getJam())
                    .append(" - ").append(entry.getKeterangan());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Cek Resi " + AppState.resiNumber);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // createChooser shows the app picker on every share instead of using a remembered default
        // app.
        activity.startActivity(Intent.createChooser(intent, "Share Via"));
    }
}
