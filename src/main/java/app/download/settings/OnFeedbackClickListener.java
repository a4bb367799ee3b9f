/*
 * Starts a feedback e-mail: builds a mailto intent to the address held in the app's strings, sets
 * the subject to the app name, a dash and the feedback label, and starts it from the settings
 * fragment.
 */
package app.download.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;
import com.smarttools.xbrowser.videodownloader.R;

/** Settings "feedback" row: writes an e-mail to the app's address. */
public class OnFeedbackClickListener implements View.OnClickListener {
    public final MainSetting_Fragment fragment;

    public OnFeedbackClickListener(MainSetting_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // ACTION_SENDTO with a mailto URI is answered only by mail apps.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + fragment.getString(R.string.settings_feedback_email)));
        mail.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.app_name) + " - " + fragment.getString(R.string.feedback));
        fragment.startActivity(mail);
    }
}
