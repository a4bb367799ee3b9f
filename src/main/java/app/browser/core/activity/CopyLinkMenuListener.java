package app.browser.core.activity;

import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.smarttools.xbrowser.videodownloader.R;

import app.browser.BrowserFragment;

/** Home menu "copy link": closes the menu and copies the open page's address. */
public class CopyLinkMenuListener implements View.OnClickListener {
    public final Main_Activity activity;

    public CopyLinkMenuListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String url = openPageUrl(activity);
        if (url != null) {
            Main_Activity.copyToClipboard(activity, url);
        }
    }

    /** Closes the home menu; the shown browser's page address, or null (said so) when none is shown. */
    static String openPageUrl(Main_Activity activity) {
        activity.homeMenuPopup.dismiss();
        if (BrowserFragment.isOpen()) {
            return BrowserFragment.currentWebView.getUrl();
        }
        activity.showSnackbar(activity.getString(R.string.browser_no_page));
        return null;
    }
}
