/* Stand-in for the Facebook Audience Network SDK (not served on Maven Central): no ad is ever served. */
package com.facebook.ads;

import android.content.Context;

/** Stand-in: a Facebook interstitial; loadAd reports no fill. */
public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String id) {
    }

    public NativeAdBase.NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdBase.NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeAdBase.NativeLoadAdConfig config) {
        AdError.postNoFill(this, config.listener);
    }

    public boolean show() {
        return false;
    }
}
