/*
 * Click handler for a download row's message area. It acts only while at least one row is already
 * checked: it opens the action mode if needed, then toggles this row's selection.
 */
package app.download.adapters;

import android.view.View;

import com.dalveria.videodownloader.Activity.DownloadActivity;

public class ConditionalItemClickListener implements View.OnClickListener {
    public final DownloadsAdapter adapter;
    public final int position;

    public ConditionalItemClickListener(DownloadsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener must be a DownloadActivity, or this cast fails.
        DownloadActivity activity = (DownloadActivity) adapter.actionListener;
        if (activity.adapter.checkedItems.size() > 0) {
            if (activity.actionMode == null) {
                activity.actionMode = activity.startSupportActionMode(activity.actionModeCallback);
            }
            activity.toggleSelection(position);
        }
    }
}
