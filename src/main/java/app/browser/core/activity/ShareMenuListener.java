/*
 * Handles the home menu's share entry. It reuses CopyLinkMenuListener.openPageUrl, which closes
 * the menu and yields the open page's address, then hands that address to the system share chooser
 * as plain text.
 */
package app.browser.core.activity;

import android.content.Intent;
import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.smarttools.xbrowser.videodownloader.R;

/** Home menu "share link": closes the menu and offers the open page's address to share. */
public class ShareMenuListener implements View.OnClickListener {
    public final Main_Activity activity;

    public ShareMenuListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String url = CopyLinkMenuListener.openPageUrl(activity);
        // openPageUrl has already shown its no-page message, so nothing more is done here.
        if (url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.br_sharelink)));
    }
}
