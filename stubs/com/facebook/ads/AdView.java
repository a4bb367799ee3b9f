/* Stand-in for the Facebook Audience Network SDK (not served on Maven Central): no ad is ever served. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in: a Facebook banner view; loadAd reports no fill. */
public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String id, AdSize size) {
        super(context);
    }

    public NativeAdBase.NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdBase.NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeAdBase.NativeLoadAdConfig config) {
        AdError.postNoFill(this, config.listener);
    }
}
