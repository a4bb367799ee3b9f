/*
 * Forwards the display events of an already-loaded Google full-screen ad, whether app-open or
 * interstitial, to an AdCallback.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Passes the events of a shown Google full-screen ad on to an AdCallback.
 */
public class FullScreenCallback extends FullScreenContentCallback {
    public final AdCallback callback;

    public FullScreenCallback(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        callback.onAdShown();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        callback.onAdDismissed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        // The error is dropped; a show failure counts like a failed load, moving the network order
        // on.
        callback.onAdFailed();
    }
}
