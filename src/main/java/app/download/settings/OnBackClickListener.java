/*
 * Back button of the settings section: a tap only asks the fragment's main activity to show its
 * home tab, leaving the settings as they are.
 */
package app.download.settings;

import android.view.View;

import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;

/** Settings back button: shows the home section again. */
public class OnBackClickListener implements View.OnClickListener {
    public final MainSetting_Fragment fragment;

    public OnBackClickListener(MainSetting_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mainActivity.showHomeTab();
    }
}
