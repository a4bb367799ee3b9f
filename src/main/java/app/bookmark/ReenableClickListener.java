/*
 * Dialog handler that makes the activity's delete button clickable again and dismisses the dialog,
 * without changing any bookmarks.
 */
package app.bookmark;

import android.content.DialogInterface;

import com.dalveria.videodownloader.Bookmark.Bookmark_Activity;

public class ReenableClickListener implements DialogInterface.OnClickListener {
    public final Bookmark_Activity activity;

    public ReenableClickListener(Bookmark_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteButton.setClickable(true);
        dialog.dismiss();
    }
}
