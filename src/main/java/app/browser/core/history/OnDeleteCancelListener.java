package app.browser.core.history;

import android.content.DialogInterface;

import com.dalveria.videodownloader.History.History_Activity;

/**
 * Cancle of the clear-history dialog: makes the clear button work again.
 */
public class OnDeleteCancelListener implements DialogInterface.OnClickListener {
    public final History_Activity activity;

    public OnDeleteCancelListener(History_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteButton.setClickable(true);
        dialog.dismiss();
    }
}
