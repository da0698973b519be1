package cek.resi.ads;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import cek.resi.ongkoskirim.NetApp;

import common.AppState;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.appopen.AppOpenAd;

import callbacks.AppOpenFullScreenCallback;

/** Loads app open ads and shows them when the app moves to the foreground. */
public class AppOpenManager implements LifecycleObserver {

    private static final String LOG_TAG = "AppOpenManager";


    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final NetApp netApp;

    /**
     * Shared by all instances; while it is true, onStart never shows an ad and requests a load
     * instead.
     */
    public static boolean isShowingAd;


    /**
     * Registers this manager as an observer of the process lifecycle.
     */
    public AppOpenManager(NetApp netApp) {
        this.netApp = netApp;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    /**
     * Request an ad
     */
    public final void loadAd() {
        // Do not load ad if there is an unused ad.
        if (appOpenAd != null) {
            return;
        }

        // Each request replaces the stored callback. A failed load leaves appOpenAd null, so the
        // next foreground start asks again.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public final void onAdLoaded(AppOpenAd ad) {
                        // While this field is non-null, loadAd does nothing and the next onStart
                        // shows this ad.
                        appOpenAd = ad;
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public final void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                netApp, AppState.appOpenAdUnitId, request,
                loadCallback);
    }


    /** LifecycleObserver method that shows the app open ad when the app moves to foreground. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Show the ad (if available) when the app moves to foreground.
        if(!isShowingAd && appOpenAd != null){
            Log.d(LOG_TAG, "Will show ad.");
            AppOpenFullScreenCallback fullScreenContentCallback =
                    new AppOpenFullScreenCallback(this);
            // The callback is set before show so it is attached when the ad goes full screen.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(null);
        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // Also reached while an ad is showing; loadAd then returns at once if an ad is still
            // held.
            loadAd();
        }
        Log.d(LOG_TAG, "onStart");
    }

}
