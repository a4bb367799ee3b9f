/* Stand-in for the Facebook Audience Network SDK (not served on Maven Central): no ad is ever served. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** Stand-in: a Facebook native ad. */
public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String id) {
    }

    public void registerViewForInteraction(View view, MediaView media, MediaView icon, List<View> clickable) {
    }

    public void registerViewForInteraction(View view, MediaView icon, List<View> clickable) {
    }
}
