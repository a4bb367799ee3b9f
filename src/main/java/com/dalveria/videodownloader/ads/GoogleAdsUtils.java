package com.dalveria.videodownloader.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.AdCallback;
import app.ads.AppOpenLoadCallback;
import app.ads.InterstitialLoadCallback;
import app.util.PreferenceHelper;

/**
 * Google placements outside the splash flow.
 */
public class GoogleAdsUtils {
    /**
     * Loads the interstitial of key_id_interstitial and shows it; with no id stored it fails at once.
     */
    public static void showInterstitialAd(Activity activity, AdCallback callback) {
        String id = PreferenceHelper.getString(activity, "key_id_interstitial", "");
        if (id.isEmpty()) {
            callback.onAdFailed();
            return;
        }
        callback.onAdLoading();
        InterstitialAd.load(activity, id, new AdRequest.Builder().build(), new InterstitialLoadCallback(callback, activity));
    }

    /**
     * Shows an app-open ad when the app comes back to the foreground (its first screen starts after
     * all had stopped). This one loads the Google ad of key_id_app_open.
     */
    public static class AppOpenManager implements Application.ActivityLifecycleCallbacks {
        public int started;
        public boolean wasInBackground;

        public AppOpenManager(Activity activity) {
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }

        /** Shows the ad on the screen that has come to the foreground. */
        protected void showAd(Activity activity) {
            String id = PreferenceHelper.getString(activity, "key_id_app_open", "");
            AppOpenAd.load(activity, id, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenLoadCallback(new Silent(), activity));
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0 && wasInBackground) {
                wasInBackground = false;
                showAd(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            started = Math.max(0, started - 1);
            if (started == 0) wasInBackground = true;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** The foreground app-open ad needs no follow-up: the screen below simply goes on. */
    static class Silent implements AdCallback {
        @Override
        public void onAdShown() {
        }

        @Override
        public void onAdDismissed() {
        }

        @Override
        public void onAdLoading() {
        }

        @Override
        public void onAdFailed() {
        }
    }
}
