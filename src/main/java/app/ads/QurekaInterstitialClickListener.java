package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dalveria.videodownloader.ads.QurekaAdsUtils;

/**
 * The image of the house interstitial: opens the house link and closes the ad.
 */
public class QurekaInterstitialClickListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;
    public final AdCallback callback;

    public QurekaInterstitialClickListener(Context context, Dialog dialog, AdCallback callback) {
        this.context = context;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        QurekaAdsUtils.openAd(context);
        dialog.dismiss();
        callback.onAdDismissed();
    }
}
