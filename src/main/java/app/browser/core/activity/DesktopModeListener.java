/*
 * Reacts to the home menu's desktop switch by writing the new state into the saved settings,
 * closing the menu and, when a web view exists, switching it to that mode.
 */
package app.browser.core.activity;

import android.widget.CompoundButton;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Modals.Setting_Modal;

import app.browser.BrowserFragment;

/** Home menu desktop switch: stores the choice, closes the menu and reloads the page in that mode. */
public class DesktopModeListener implements CompoundButton.OnCheckedChangeListener {
    public final Main_Activity activity;

    public DesktopModeListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        Setting_Modal setting = activity.settingsProvider.getSetting();
        setting.setDesktopModeOn(checked);
        activity.settingsProvider.saveSetting(setting);
        activity.homeMenuPopup.dismiss();
        // With no web view yet, only the stored setting changes; otherwise the reload fetches the
        // current page again under the mode just applied.
        if (BrowserFragment.currentWebView != null) {
            BrowserFragment.applyDesktopMode(BrowserFragment.currentWebView, checked);
            BrowserFragment.currentWebView.reload();
        }
    }
}
