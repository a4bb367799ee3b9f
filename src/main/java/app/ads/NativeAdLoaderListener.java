package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * A failed Google native load moves the order on.
 */
public class NativeAdLoaderListener extends AdListener {
    public final AdCallback callback;

    public NativeAdLoaderListener(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        callback.onAdFailed();
    }
}
