// Stand-in for the Google Mobile Ads SDK class of this name.
package com.google.android.gms.ads;

/** A banner's size. */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
