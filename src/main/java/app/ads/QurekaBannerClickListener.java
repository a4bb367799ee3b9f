package app.ads;

import android.app.Activity;
import android.view.View;

import com.dalveria.videodownloader.ads.QurekaAdsUtils;

/**
 * A click on the house banner ad opens the house link.
 */
public class QurekaBannerClickListener implements View.OnClickListener {
    public final Activity activity;

    public QurekaBannerClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QurekaAdsUtils.openAd(activity);
    }
}
