package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

/**
 * Puts a loaded Facebook banner into its container; an error moves the order on.
 */
public class FbBannerAdListener implements AdListener {
    public final AdCallback callback;
    public final ViewGroup container;
    public final AdView adView;

    public FbBannerAdListener(AdCallback callback, ViewGroup container, AdView adView) {
        this.callback = callback;
        this.container = container;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        container.removeAllViews();
        container.addView(adView);
        // An earlier network without an id may have collapsed the container to zero size.
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.setVisibility(View.VISIBLE);
        callback.onAdShown();
    }

    @Override
    public void onError(Ad ad, AdError error) {
        callback.onAdFailed();
    }
}
