// Stand-in for the Google Mobile Ads SDK class of this name.
package com.google.android.gms.ads;

/** Told when a full-screen ad shows and when it is dismissed; this stand-in never shows one. */
public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
