package app.browser.core.activity;

import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;

import app.ads.AdCloseCallback;

/**
 * After the exit-ad flow of a back press with the tab switcher open: closes the switcher.
 */
public final class BackPressAdCallback implements AdCloseCallback {
    public static final BackPressAdCallback callback = new BackPressAdCallback();

    @Override
    public void onAdClosed() {
        Main_Activity.tabView.setVisibility(View.GONE);
    }
}
