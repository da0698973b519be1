// Stand-in for the Google Mobile Ads SDK class of this name.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** A rewarded interstitial ad. No instance is ever made: every load fails with no fill. */
public abstract class RewardedInterstitialAd {

    /** Told the result of {@link #load}. */
    public abstract static class RewardedInterstitialAdLoadCallback {
        public abstract void onAdLoaded(RewardedInterstitialAd ad);

        public abstract void onAdFailedToLoad(LoadAdError error);
    }

    /** Answers at once through onAdFailedToLoad: no fill. */
    public static void load(Context context, String adUnitId, AdRequest request,
            RewardedInterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError());
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
