package app.browser.core.activity;

import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;

import app.ads.AdCloseCallback;

/**
 * After the exit-ad flow of saveTabScreenshot: opens the tab switcher, which SaveTabTask has
 * filled with the stored tabs.
 */
public final class AdCallbacks implements AdCloseCallback {
    public static final AdCallbacks callback = new AdCallbacks();

    @Override
    public void onAdClosed() {
        Main_Activity.tabView.setVisibility(View.VISIBLE);
    }
}
