package com.dalveria.videodownloader.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smarttools.xbrowser.videodownloader.R;

import java.util.Random;

import app.ads.AdCallback;
import app.ads.QurekaAppOpenBottomClickListener;
import app.ads.QurekaAppOpenTopClickListener;
import app.ads.QurekaInterstitialClickListener;
import app.ads.QurekaInterstitialCloseListener;
import app.util.PreferenceHelper;

/**
 * The house ("Qureka") ads: drawn from the app's own images, no network load.
 */
public class QurekaAdsUtils {
    static final int[] INTER = {R.drawable.qureka_inter_1, R.drawable.qureka_inter_2, R.drawable.qureka_inter_3,
            R.drawable.qureka_inter_4, R.drawable.qureka_inter_5, R.drawable.qureka_inter_6, R.drawable.qureka_inter_7,
            R.drawable.qureka_inter_8, R.drawable.qureka_inter_9, R.drawable.qureka_inter_10};

    /** Opens the house ad's link (key_qureka_link of the config); nothing when none is stored. */
    public static void openAd(Context context) {
        String link = PreferenceHelper.getString(context, "key_qureka_link", "");
        if (link.isEmpty()) return;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /** A full-screen, not cancelable dialog of the given layout with a random house image. */
    static Dialog dialog(Context context, int layout) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        Glide.with(context).load(INTER[new Random().nextInt(INTER.length)]).into((ImageView) dialog.findViewById(R.id.iv_qureka_image));
        return dialog;
    }

    /**
     * Shows the house interstitial when key_qureka_id_interstitial is set (else fails at once); its
     * image opens the house link, both it and the close button dismiss it.
     */
    public static void showInterstitialAd(Activity activity, AdCallback callback) {
        if (PreferenceHelper.getString(activity, "key_qureka_id_interstitial", "").isEmpty()) {
            callback.onAdFailed();
            return;
        }
        Dialog dialog = dialog(activity, R.layout.qureka_interstitial);
        dialog.findViewById(R.id.iv_qureka_image).setOnClickListener(new QurekaInterstitialClickListener(activity, dialog, callback));
        dialog.findViewById(R.id.iv_close).setOnClickListener(new QurekaInterstitialCloseListener(callback, dialog));
        dialog.show();
        callback.onAdShown();
    }

    /**
     * The app-open manager used when no Google app-open id is stored: on a return to the foreground
     * it shows the house app-open ad, when key_qureka_id_app-open is set.
     */
    public static class AppOpenManager extends GoogleAdsUtils.AppOpenManager {
        public AppOpenManager(Activity activity) {
            super(activity);
        }

        @Override
        protected void showAd(Activity activity) {
            if (PreferenceHelper.getString(activity, "key_qureka_id_app-open", "").isEmpty()) return;
            Dialog dialog = dialog(activity, R.layout.qureka_app_open);
            AdCallback none = new GoogleAdsUtils.Silent();
            dialog.findViewById(R.id.qureka_top).setOnClickListener(new QurekaAppOpenTopClickListener(none, dialog));
            dialog.findViewById(R.id.rl_qureka_bottom).setOnClickListener(new QurekaAppOpenBottomClickListener(none, activity, dialog));
            dialog.show();
        }
    }
}
