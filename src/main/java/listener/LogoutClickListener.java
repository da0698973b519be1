package listener;

import android.view.View;

import cek.resi.ongkoskirim.MainActivity;

/** Exit button of the exit dialog: closes the dialog and the app's main screen. */
public final class LogoutClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public LogoutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
