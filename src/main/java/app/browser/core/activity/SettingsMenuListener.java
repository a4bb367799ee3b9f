package app.browser.core.activity;

import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;

/** Home menu "settings": closes the menu and shows the settings section. */
public class SettingsMenuListener implements View.OnClickListener {
    public final Main_Activity activity;

    public SettingsMenuListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.homeMenuPopup.dismiss();
        activity.showSettingsTab();
    }
}
