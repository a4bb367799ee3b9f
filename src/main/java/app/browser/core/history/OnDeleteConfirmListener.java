/*
 * Acts on the History_Activity it was built with. It touches that activity's delete button,
 * database and adapter, plus the static list and empty layout shared on that class.
 */
package app.browser.core.history;

import android.content.DialogInterface;
import android.view.View;

import com.dalveria.videodownloader.History.History_Activity;
import com.smarttools.xbrowser.videodownloader.R;

/**
 * Ok of the clear-history dialog: empties the history store and the list, shows the empty view.
 */
public class OnDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final History_Activity activity;

    public OnDeleteConfirmListener(History_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clear button is made clickable again first, as the cancel path also does, so it
        // works after either choice.
        activity.deleteButton.setClickable(true);
        activity.historyDatabase.clearHistory();
        History_Activity.historyList.clear();
        activity.adapter.notifyDataSetChanged();
        activity.findViewById(R.id.container_native_item).setVisibility(View.GONE);
        History_Activity.emptyListLayout.setVisibility(View.VISIBLE);
        dialog.dismiss();
    }
}
