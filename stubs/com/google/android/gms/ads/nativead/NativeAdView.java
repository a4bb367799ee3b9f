/* Stand-in for the Google Mobile Ads SDK (not served on Maven Central): no ad is ever served. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in: root view of a Google native ad layout; holds its asset views. */
public class NativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View headlineView, bodyView, callToActionView, iconView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView v) {
        mediaView = v;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View v) {
        headlineView = v;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View v) {
        bodyView = v;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View v) {
        callToActionView = v;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View v) {
        iconView = v;
    }

    public void setNativeAd(NativeAd ad) {
    }
}
