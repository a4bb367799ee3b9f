package app.browser.core.activity;

import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.smarttools.xbrowser.videodownloader.R;

/** Home menu "copy link": closes the menu and copies the open page's address. */
public class CopyLinkMenuListener implements View.OnClickListener {
    public final Main_Activity activity;

    public CopyLinkMenuListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.homeMenuPopup.dismiss();
        String url = SearchClickListener.openPageUrl();
        if (url == null) {
            activity.showSnackbar(activity.getString(R.string.browser_no_page));
            return;
        }
        Main_Activity.copyToClipboard(activity, url);
    }
}
