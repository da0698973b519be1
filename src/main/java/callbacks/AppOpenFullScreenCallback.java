package callbacks;

import cek.resi.ads.AppOpenManager;

import com.google.android.gms.ads.FullScreenContentCallback;

/** Callback of a shown app open ad: marks it showing; once dismissed, drops it and loads anew. */
public class AppOpenFullScreenCallback extends FullScreenContentCallback {

    private final AppOpenManager appOpenManager;

    public AppOpenFullScreenCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appOpenManager.loadAd();
    }
}
