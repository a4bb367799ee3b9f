package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows a loaded Google app-open ad on the context's screen, reporting its steps to the callback; a
 * failed load moves the order on.
 */
public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdCallback callback;
    public final Context context;

    public AppOpenLoadCallback(AdCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        ad.setFullScreenContentCallback(new FullScreenCallback(callback));
        ad.show((Activity) context);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        callback.onAdFailed();
    }
}
