/*
 * Rate-us row: passes the fragment's activity and this app's own package name to
 * RateUtils.openStore, so the store page opened is the running app's.
 */
package app.download.settings;

import android.view.View;

import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;

import app.ads.RateUtils;

/** Settings "rate us" row: opens this app's store page. */
public class OnRateUsClickListener implements View.OnClickListener {
    public final MainSetting_Fragment fragment;

    public OnRateUsClickListener(MainSetting_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RateUtils.openStore(fragment.requireActivity(), fragment.requireActivity().getPackageName());
    }
}
