package listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatRatingBar;

import cek.resi.ongkoskirim.MainActivity;

import common.AppState;

/** "Rate" button of the rate dialog: marks the app rated, closes the dialog, opens its store page. */
public final class RateClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AppCompatRatingBar ratingBar;

    public RateClickListener(MainActivity activity, AppCompatRatingBar ratingBar) {
        this.activity = activity;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onClick(View v) {
        AppState.isRated = true;
        activity.ratesDialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
}
