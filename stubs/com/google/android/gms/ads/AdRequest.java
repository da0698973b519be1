// Stand-in for the Google Mobile Ads SDK class of this name.
package com.google.android.gms.ads;

/** An ad request; it carries nothing. */
public class AdRequest {

    /** Builds an empty request. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
