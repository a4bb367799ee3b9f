/* Stand-in for the Google Mobile Ads SDK (not served on Maven Central): no ad is ever served. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Stand-in: native ad loader; loadAd reports no fill to its AdListener. */
public class AdLoader {
    private final AdListener listener;

    AdLoader(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) LoadAdError.postNoFill(() -> listener.onAdFailedToLoad(LoadAdError.NO_FILL));
    }

    public static class Builder {
        private AdListener listener;

        public Builder(Context context, String id) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener loaded) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
