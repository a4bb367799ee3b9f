/*
 * Dialog handler that re-enables the row's close button, which was disabled when the delete dialog
 * opened, and then dismisses the dialog.
 */
package app.bookmark;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.dalveria.videodownloader.Bookmark.Bookmark_Activity;

public class CancelDeleteListener implements DialogInterface.OnClickListener {
    public final ImageView view;

    public CancelDeleteListener(Bookmark_Activity activity, ImageView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.setClickable(true);
        dialog.dismiss();
    }
}
