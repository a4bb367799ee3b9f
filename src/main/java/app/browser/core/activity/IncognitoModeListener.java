package app.browser.core.activity;

import android.widget.CompoundButton;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Modals.Setting_Modal;

/** Home menu incognito switch: stores the choice (no history is kept while on) and closes the menu. */
public class IncognitoModeListener implements CompoundButton.OnCheckedChangeListener {
    public final Main_Activity activity;

    public IncognitoModeListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        Setting_Modal setting = activity.settingsProvider.getSetting();
        setting.setIncognitoOn(checked);
        activity.settingsProvider.saveSetting(setting);
        activity.homeMenuPopup.dismiss();
    }
}
