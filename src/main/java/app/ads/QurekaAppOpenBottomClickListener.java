package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dalveria.videodownloader.ads.QurekaAdsUtils;

/**
 * The ad area of the house app-open ad: opens the house link and closes the ad.
 */
public class QurekaAppOpenBottomClickListener implements View.OnClickListener {
    public final AdCallback callback;
    public final Context context;
    public final Dialog dialog;

    public QurekaAppOpenBottomClickListener(AdCallback callback, Context context, Dialog dialog) {
        this.callback = callback;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        QurekaAdsUtils.openAd(context);
        dialog.dismiss();
        callback.onAdDismissed();
    }
}
