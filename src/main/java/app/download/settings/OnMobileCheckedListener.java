package app.download.settings;

import android.widget.CompoundButton;

import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;
import com.dalveria.videodownloader.Modals.Setting_Modal;

/** Settings "download over mobile data" switch: stores the choice at once. */
public class OnMobileCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final MainSetting_Fragment fragment;

    public OnMobileCheckedListener(MainSetting_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Read afresh: the snapshot taken at build time may miss a later change (search engine).
        Setting_Modal setting = MainSetting_Fragment.settingsManager.getSetting();
        setting.setMobile(checked);
        MainSetting_Fragment.settingsManager.saveSetting(setting);
        fragment.settings = setting;
    }
}
