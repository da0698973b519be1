package listener;

import android.view.View;

import cek.resi.ongkoskirim.MainActivity;

/** "Later" button of the rate dialog: closes it and the main screen. */
public final class LaterClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public LaterClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ratesDialog.dismiss();
        activity.finish();
    }
}
