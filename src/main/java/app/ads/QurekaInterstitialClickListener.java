package app.ads;

import android.app.Dialog;
import android.content.Context;

/**
 * The image of the house interstitial: opens the house link and closes the ad, as the app-open ad's
 * ad area does.
 */
public class QurekaInterstitialClickListener extends QurekaAppOpenBottomClickListener {
    public QurekaInterstitialClickListener(Context context, Dialog dialog, AdCallback callback) {
        super(callback, context, dialog);
    }
}
