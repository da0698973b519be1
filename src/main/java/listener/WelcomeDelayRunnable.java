package listener;

import android.content.Intent;

import cek.resi.ongkoskirim.MainActivity;
import cek.resi.ongkoskirim.WelcomeActivity;

/** Ends the splash: opens the main screen and closes the welcome screen. */
public final class WelcomeDelayRunnable implements Runnable {
    public final WelcomeActivity activity;

    public WelcomeDelayRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
