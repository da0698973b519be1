/*
 * When the popup's positive button is pressed, inserts a resi row with the courier code, full name
 * and index chosen in the spinner. It then reloads and redraws the history list and starts a
 * tracking request for the same number. A blank or whitespace-only name is stored as "-", while
 * sendTrackRequest receives the raw popup text, untrimmed and possibly empty. The courier index is
 * read from HomeFragment at click time, so it must be valid for both KurirNames arrays.
 */
package app.resi.ui;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.DialogInterface;

import kurir.KurirNames;

public final class SaveResiListener implements DialogInterface.OnClickListener {
    public final String resi;

    public final HomeFragment homeFragment;

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onClick(DialogInterface dialog, int which) {
        ContentValues resiValue = new ContentValues();
        String[] kurirNames = KurirNames.codes;
        resiValue.put("kurir", kurirNames[this.homeFragment.selectedKurirIndex]);
        String[] kurirFullNames = KurirNames.fullNames;
        resiValue.put("kurirLengkap", kurirFullNames[this.homeFragment.selectedKurirIndex]);
        resiValue.put("kurir_id", this.homeFragment.selectedKurirIndex);
        resiValue.put("resi", this.resi);
        resiValue.put("nama",
                this.homeFragment.popupResiInput.getText().toString().trim().isEmpty()
                        ? "-"
                        : this.homeFragment.popupResiInput.getText().toString().trim()
        );
        this.homeFragment.resiDb.insert("resi", null, resiValue);
        this.homeFragment.loadHistory();
        this.homeFragment.resiAdapter.notifyDataSetChanged();
        HomeFragment.sendTrackRequest(homeFragment,
                kurirNames[this.homeFragment.selectedKurirIndex],
                this.resi,
                kurirFullNames[this.homeFragment.selectedKurirIndex],
                this.homeFragment.popupResiInput.getText().toString()
        );
        // The main input is cleared only after sendTrackRequest has been called.
        this.homeFragment.resiInput.setText("");
    }

    public SaveResiListener(HomeFragment homeFragment, String resi) {
        this.homeFragment = homeFragment;
        this.resi = resi;
    }
}
