/*
 * Stand-in for Google Mobile Ads' AdRequest (play-services-ads is not served on Maven Central): a request for
 * an ad, which the stand-in ads never fill.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
