/*
 * Long-press handler for a row's message area. It opens the activity's action mode if needed,
 * toggles the row at its bind-time position, plays long-press haptic feedback and consumes the
 * event.
 */
package app.download.adapters;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.dalveria.videodownloader.Activity.DownloadActivity;

public class ItemLongClickListener implements View.OnLongClickListener {
    public final DownloadsAdapter adapter;
    public final int position;

    public ItemLongClickListener(DownloadsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        DownloadActivity activity = (DownloadActivity) adapter.actionListener;
        if (activity.actionMode == null) {
            activity.actionMode = activity.startSupportActionMode(activity.actionModeCallback);
        }
        activity.toggleSelection(position);

        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        // Returning true stops the press from also firing the area's click handler.
        return true;
    }
}
