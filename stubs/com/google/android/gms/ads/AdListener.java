/* Stand-in for the Google Mobile Ads SDK (not served on Maven Central): no ad is ever served. */
package com.google.android.gms.ads;

/** Stand-in: banner and native load events. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
