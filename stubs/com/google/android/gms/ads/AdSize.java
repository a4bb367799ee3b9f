/* Stand-in for the Google Mobile Ads SDK (not served on Maven Central): no ad is ever served. */
package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in: a banner size. */
public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
