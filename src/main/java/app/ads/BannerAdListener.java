package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Puts a loaded Google banner into its container; a failed load moves the order on.
 */
public class BannerAdListener extends AdListener {
    public final ViewGroup container;
    public final AdView adView;
    public final AdCallback callback;

    public BannerAdListener(ViewGroup container, AdView adView, AdCallback callback) {
        this.container = container;
        this.adView = adView;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded() {
        container.removeAllViews();
        container.addView(adView);
        // An earlier network without an id may have collapsed the container to zero size.
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.setVisibility(View.VISIBLE);
        callback.onAdShown();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        callback.onAdFailed();
    }
}
