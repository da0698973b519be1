package ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/** Loads the banner of a screen and the full-screen ad shown when a result screen is left. */
public class AdManager {

    private static final String BANNER_AD_UNIT_ID = "banner-ad-unit";
    private static final String FULL_SCREEN_AD_UNIT_ID = "rewarded-interstitial-ad-unit";

    /** The last loaded full-screen ad, shared by the result screens; null until one loads. */
    public static RewardedInterstitialAd fullScreenAd;

    private final Activity activity;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    /** Puts a banner into the container and loads it. */
    public void loadBanner(RelativeLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        adView.setAdSize(AdSize.BANNER);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Requests a full-screen ad and keeps it in fullScreenAd once loaded. */
    public void loadFullScreenAd(Activity activity) {
        AdRequest request = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(activity, FULL_SCREEN_AD_UNIT_ID, request,
                new RewardedInterstitialAd.RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        fullScreenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // No fill: fullScreenAd keeps what it held.
                    }
                });
    }
}
