package app.ads;

import android.app.Dialog;
import android.view.View;

/**
 * The close button of the house interstitial.
 */
public class QurekaInterstitialCloseListener implements View.OnClickListener {
    public final AdCallback callback;
    public final Dialog dialog;

    public QurekaInterstitialCloseListener(AdCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        callback.onAdDismissed();
    }
}
