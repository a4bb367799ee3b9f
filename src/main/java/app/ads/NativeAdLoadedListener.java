/*
 * Adds each Google native ad that loads to the static AdManager.preloadedAds, which the Facebook
 * native listener also fills.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Queues a loaded Google native ad in AdManager.preloadedAds.
 */
public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public NativeAdLoadedListener(Context context, AdCallback callback) {
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        AdManager.preloadedAds.add(ad);
    }
}
