package app.ads;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;

/**
 * Facebook placements outside the splash flow.
 */
public class FacebookAdsUtils {
    /**
     * Loads the interstitial of key_fb_id_interstitial and shows it; with no id stored it fails at once.
     */
    public static void showInterstitialAd(Activity activity, AdCallback callback) {
        String id = app.util.PreferenceHelper.getString(activity, "key_fb_id_interstitial", "");
        if (id.isEmpty()) {
            callback.onAdFailed();
            return;
        }
        callback.onAdLoading();
        InterstitialAd ad = new InterstitialAd(activity, id);
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new FbInterstitialListener(callback, ad)).build());
    }
}
