/* Stand-in for the Facebook Audience Network SDK (not served on Maven Central): no ad is ever served. */
package com.facebook.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Stand-in: the AdChoices view of a Facebook native ad. */
public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAdBase ad, ViewGroup layout) {
        super(context);
    }
}
