package listener;

import android.view.View;

import cek.resi.ongkoskirim.MainActivity;

/** Cancel button of the exit dialog: only closes it. */
public final class CancelClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
    }
}
