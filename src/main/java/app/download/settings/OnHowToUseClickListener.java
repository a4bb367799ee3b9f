/*
 * Settings row that starts HowToDownload_Activity with an explicit intent built on the fragment's
 * activity; requireActivity throws if the fragment is detached when the tap arrives.
 */
package app.download.settings;

import android.content.Intent;
import android.view.View;

import com.dalveria.videodownloader.Activity.HowToDownload_Activity;
import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;

/** Settings row: opens the how-to intro. */
public class OnHowToUseClickListener implements View.OnClickListener {
    public final MainSetting_Fragment fragment;

    public OnHowToUseClickListener(MainSetting_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.requireActivity(), HowToDownload_Activity.class));
    }
}
