/*
 * Stand-in for Google Mobile Ads' AdListener (play-services-ads is not served on Maven Central): told of ad
 * events, which the stand-in ads never raise.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
