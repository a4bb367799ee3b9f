/*
 * Settings row that opens Language_Activity through an explicit intent started from the fragment;
 * requireActivity throws when the fragment is not attached to an activity.
 */
package app.download.settings;

import android.content.Intent;
import android.view.View;

import com.dalveria.videodownloader.Activity.Language_Activity;
import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;

/** Settings row: opens the language screen. */
public class OnLanguageClickListener implements View.OnClickListener {
    public final MainSetting_Fragment fragment;

    public OnLanguageClickListener(MainSetting_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.requireActivity(), Language_Activity.class));
    }
}
