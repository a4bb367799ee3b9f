/*
 * Saves the incognito switch at once: reads the current settings from the shared settingsManager,
 * sets only the incognito flag, saves them, and hands that same object to the fragment so its copy
 * matches what is stored.
 */
package app.download.settings;

import android.widget.CompoundButton;

import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;
import com.dalveria.videodownloader.Modals.Setting_Modal;

/** Settings incognito switch: stores the choice at once; the browser then records no history. */
public class OnIncognitoCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final MainSetting_Fragment fragment;

    public OnIncognitoCheckedListener(MainSetting_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Reading afresh keeps any other stored change intact.
        Setting_Modal setting = MainSetting_Fragment.settingsManager.getSetting();
        setting.setIncognitoOn(checked);
        MainSetting_Fragment.settingsManager.saveSetting(setting);
        fragment.settings = setting;
    }
}
