/*
 * Opens the privacy policy: the address comes from the app's strings, and an ACTION_VIEW intent on
 * it lets whichever app handles that address show the page.
 */
package app.download.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;
import com.smarttools.xbrowser.videodownloader.R;

/** Settings "privacy policy" row: opens the policy page. */
public class OnPrivacyClickListener implements View.OnClickListener {
    public final MainSetting_Fragment fragment;

    public OnPrivacyClickListener(MainSetting_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.settings_privacy_url))));
    }
}
