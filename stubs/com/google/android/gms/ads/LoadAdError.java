// Stand-in for the Google Mobile Ads SDK class of this name.
package com.google.android.gms.ads;

/** The error every load of this stand-in answers with: no fill. */
public class LoadAdError {
}
