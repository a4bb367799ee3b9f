/*
 * Settings row that starts SearchEngineActivity with an explicit intent built on the fragment's
 * activity; requireActivity throws if the fragment has been detached.
 */
package app.download.settings;

import android.content.Intent;
import android.view.View;

import com.dalveria.videodownloader.Activity.SearchEngineActivity;
import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;

/** Settings row: opens the search engine screen. */
public class OnSearchEngineClickListener implements View.OnClickListener {
    public final MainSetting_Fragment fragment;

    public OnSearchEngineClickListener(MainSetting_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.requireActivity(), SearchEngineActivity.class));
    }
}
