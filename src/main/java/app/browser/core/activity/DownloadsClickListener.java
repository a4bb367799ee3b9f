/*
 * Handles a tap on the home screen's downloads button by starting DownloadActivity from the
 * Main_Activity it was built with; unlike the menu listeners, it has no popup to dismiss.
 */
package app.browser.core.activity;

import android.content.Intent;
import android.view.View;

import com.dalveria.videodownloader.Activity.DownloadActivity;
import com.dalveria.videodownloader.Activity.Main_Activity;

/** Home downloads button: opens DownloadActivity. */
public class DownloadsClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public DownloadsClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, DownloadActivity.class));
    }
}
