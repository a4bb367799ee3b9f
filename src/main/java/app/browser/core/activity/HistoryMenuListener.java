/*
 * Handles the home menu's history entry. The activity's homeMenuPopup is dismissed, then
 * History_Activity is started, so the popup is closed before the history screen opens.
 */
package app.browser.core.activity;

import android.content.Intent;
import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.History.History_Activity;

/** Home menu "history": closes the menu and opens History_Activity. */
public class HistoryMenuListener implements View.OnClickListener {
    public final Main_Activity activity;

    public HistoryMenuListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.homeMenuPopup.dismiss();
        activity.startActivity(new Intent(activity, History_Activity.class));
    }
}
