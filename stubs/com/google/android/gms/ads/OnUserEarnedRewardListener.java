// Stand-in for the Google Mobile Ads SDK class of this name.
package com.google.android.gms.ads;

/** Told when the user earns a reward; this stand-in never grants one. */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward();
}
