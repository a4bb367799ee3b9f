package app.browser.core.activity;

import com.dalveria.videodownloader.Activity.Main_Activity;

import app.ads.AdCloseCallback;

/** After the exit-ad flow of the settings button: shows the settings section. */
public class SettingsClickListener implements AdCloseCallback {
    public final Main_Activity activity;

    public SettingsClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.showSettingsTab();
    }
}
