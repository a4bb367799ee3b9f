/* Stand-in for the Google Mobile Ads SDK (not served on Maven Central): no ad is ever served. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in: a banner view; loadAd reports no fill to its AdListener. */
public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) LoadAdError.postNoFill(() -> listener.onAdFailedToLoad(LoadAdError.NO_FILL));
    }
}
