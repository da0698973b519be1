package ads;

import com.google.android.gms.ads.FullScreenContentCallback;

/** Callback of the full-screen ad shown on back press: drops the ad once it is dismissed. */
public class BackPressEvent extends FullScreenContentCallback {

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.fullScreenAd = null;
    }
}
