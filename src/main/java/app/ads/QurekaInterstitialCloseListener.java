package app.ads;

import android.app.Dialog;

/**
 * The close button of the house interstitial: closes it, as the app-open ad's "continue" bar does.
 */
public class QurekaInterstitialCloseListener extends QurekaAppOpenTopClickListener {
    public QurekaInterstitialCloseListener(AdCallback callback, Dialog dialog) {
        super(callback, dialog);
    }
}
