package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Shows a loaded Google interstitial on the context's screen, reporting its steps to the callback; a
 * failed load moves the order on.
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdCallback callback;
    public final Context context;

    public InterstitialLoadCallback(AdCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        ad.setFullScreenContentCallback(new FullScreenCallback(callback));
        ad.show((Activity) context);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        callback.onAdFailed();
    }
}
