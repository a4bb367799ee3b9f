package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Shows a loaded Facebook interstitial and reports its steps to the callback; an error moves the
 * order on.
 */
public class FbInterstitialListener implements InterstitialAdListener {
    public final AdCallback callback;
    public final InterstitialAd ad;

    public FbInterstitialListener(AdCallback callback, InterstitialAd ad) {
        this.callback = callback;
        this.ad = ad;
    }

    @Override
    public void onAdLoaded(Ad a) {
        if (!ad.show()) callback.onAdFailed();
    }

    @Override
    public void onInterstitialDisplayed(Ad a) {
        callback.onAdShown();
    }

    @Override
    public void onInterstitialDismissed(Ad a) {
        callback.onAdDismissed();
    }

    @Override
    public void onError(Ad a, AdError error) {
        callback.onAdFailed();
    }
}
