/*
 * Shares the app: builds a plain-text ACTION_SEND whose subject is the app name and whose text is
 * the Play Store details link for this app's package, then shows it in a chooser titled with the
 * share label.
 */
package app.download.settings;

import android.content.Intent;
import android.view.View;

import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;
import com.smarttools.xbrowser.videodownloader.R;

/** Settings "share app" row: shares the store link through a chooser. */
public class OnShareClickListener implements View.OnClickListener {
    public final MainSetting_Fragment fragment;

    public OnShareClickListener(MainSetting_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.app_name));
        send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + fragment.requireContext().getPackageName());
        // The chooser asks for a target each time.
        fragment.startActivity(Intent.createChooser(send, fragment.getString(R.string.share_app)));
    }
}
