/*
 * Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads is not served on Maven Central): a
 * full-screen ad that never loads, so it never shows and never calls its listener.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
