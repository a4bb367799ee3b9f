package app.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

/**
 * Queues a loaded Facebook native ad in AdManager.preloadedAds; an error moves the order on.
 */
public class FbNativeAdListener implements NativeAdListener {
    public final AdCallback callback;
    public final NativeAd ad;

    public FbNativeAdListener(AdCallback callback, NativeAd ad, Context context) {
        this.callback = callback;
        this.ad = ad;
    }

    @Override
    public void onAdLoaded(Ad a) {
        AdManager.preloadedAds.add(ad);
    }

    @Override
    public void onError(Ad a, AdError error) {
        callback.onAdFailed();
    }
}
