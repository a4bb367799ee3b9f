package app.ads;

import android.app.Dialog;
import android.view.View;

/**
 * The "continue to app" bar of the house app-open ad: closes it.
 */
public class QurekaAppOpenTopClickListener implements View.OnClickListener {
    public final AdCallback callback;
    public final Dialog dialog;

    public QurekaAppOpenTopClickListener(AdCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        callback.onAdDismissed();
    }
}
