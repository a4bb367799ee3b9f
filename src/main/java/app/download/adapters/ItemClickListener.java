/*
 * Tap handler for a row's icon. It starts the activity's action mode if none is showing, then
 * toggles the row at the position captured when the row was bound.
 */
package app.download.adapters;

import android.view.View;

import com.dalveria.videodownloader.Activity.DownloadActivity;

public class ItemClickListener implements View.OnClickListener {
    public final DownloadsAdapter adapter;
    public final int position;

    public ItemClickListener(DownloadsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DownloadActivity activity = (DownloadActivity) adapter.actionListener;
        if (activity.actionMode == null) {
            activity.actionMode = activity.startSupportActionMode(activity.actionModeCallback);
        }
        activity.toggleSelection(position);
    }
}
