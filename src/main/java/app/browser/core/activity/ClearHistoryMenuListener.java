package app.browser.core.activity;

import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.smarttools.xbrowser.videodownloader.R;

/** Home menu "clear history": closes the menu, empties the history store and says so. */
public class ClearHistoryMenuListener implements View.OnClickListener {
    public final Main_Activity activity;

    public ClearHistoryMenuListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.homeMenuPopup.dismiss();
        activity.historyStore.clearHistory();
        activity.showSnackbar(activity.getString(R.string.browser_history_cleared));
    }
}
