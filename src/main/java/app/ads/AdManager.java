/*
 * Runs an ad waterfall for several placements: app open, splash interstitial, banner, native and
 * exit. The order comes from the comma-separated "key_network_order" preference, and each
 * placement keeps its own cursor into it. Each load or show method pre-increments its cursor and
 * reads the entry through getNetworkAt. It then dispatches to AdMob, Facebook or Qureka house ads,
 * and an unrecognised name moves straight on to the next entry. Failure callbacks recurse into the
 * same method to try the next entry, while success or dismissal resets the cursor to -1 so the
 * next request starts from the first entry. The startup flows end in showCrossPromoDialog, which
 * shows a remote message or falls back to the static fallbackHandler. Native ads are preloaded
 * into the shared preloadedAds queue up to a limit and consumed from its head.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveria.videodownloader.ads.GoogleAdsUtils;
import com.dalveria.videodownloader.ads.QurekaAdsUtils;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.smarttools.xbrowser.videodownloader.R;

import app.core.AdFlowListener;
import app.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {

    public static boolean adsEnabled;
    /**
     * startCountAppOpen is set by initAds to the stored "key_id_start_count" minus one, so the
     * default of 1 gives 0. Each failure callback in loadExitAd lowers it by one.
     */
    public static int startCountAppOpen = -1, adCounter;
    /**
     * A queue of mixed types that showNativeAdInto reads by runtime type: a Google NativeAd, a
     * Facebook NativeAd or the String marker "Qureka". Entries are removed from index 0, so the
     * oldest preloaded ad is shown first and each one is shown only once.
     */
    public static ArrayList<Object> preloadedAds = new ArrayList<Object>();
    /**
     * Counts native show requests that found a non-empty queue, starting from the stored
     * "key_native_start_count" minus one. An ad renders only when this count is a multiple of
     * "key_native_counter". For example, a start count of 1 and a counter of 3 render on the 3rd,
     * 6th and later calls.
     */
    public static int nativeCounter = -1;
    /**
     * Starts as null, so it must be assigned before showCrossPromoDialog can reach its fallback
     * branch, or that call throws NullPointerException.
     */
    public static AdFlowListener fallbackHandler = null;
    /**
     * initAds creates at most one of these two managers: the Google one when "key_id_app_open" is
     * non-empty, otherwise the Qureka one. It keeps whichever instance already exists.
     */
    public static GoogleAdsUtils.AppOpenManager googleAppOpenManager = null;
    public static QurekaAdsUtils.AppOpenManager qurekaAppOpenManager = null;
    /**
     * Cursors into the network order. Because every caller pre-increments, the value -1 means the
     * next read is entry 0. Each terminal path sets its cursor back to -1, and a partial walk
     * leaves it at the last entry tried.
     */
    public static int appOpenIndex = -1, splashIndex = -1, nativeIndex = -1, bannerIndex = -1, exitIndex = -1;
    /**
     * The loading dialog shown while an exit interstitial loads. showExitAd and loadExitAd share
     * it, create it only when it is null, and dismiss and null it once the ad is shown, dismissed
     * or the list runs out.
     */
    public static LoadingDialog exitDialog = null;
    /**
     * Base address of the remote config service; a setting, so tests can point it at a local server.
     */
    public static String configBaseUrl = "https://config.example/Api/";

    /**
     * Builds a Retrofit client with 60-second connect, read and write timeouts and Gson
     * conversion. It sends the stored country, state and city codes with a fixed app version to
     * ConfigApi.getConfig. enqueue runs the request asynchronously, so this method returns before
     * ConfigCallback receives the result.
     */
    public static void fetchRemoteConfig(Activity activity) {
        OkHttpClient httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)   // 60s connect timeout
                .readTimeout(60, TimeUnit.SECONDS)       // 60s read timeout
                .writeTimeout(60, TimeUnit.SECONDS)      // 60s write timeout
                .build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(configBaseUrl);
        Objects.requireNonNull(httpClient, "client == null");
        retrofitBuilder.client(httpClient);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        ConfigApi configApi = retrofitBuilder.build().create(ConfigApi.class);

        // Each location code defaults to an empty string when it has never been stored, so the
        // request always carries all four keys.
        String code = activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("my_country", "");
        String state = activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("my_state", "");
        String city = activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("my_city", "");

        HashMap<String, String> params = new HashMap<>();
        // The version travels as the string "15", not as a number.
        params.put("app_version", String.valueOf(15));
        params.put("CountryCode", code);
        params.put("StateCode", state);
        params.put("CityCode", city);

        configApi.getConfig(params).enqueue(new ConfigCallback(activity));
    }

    /**
     * These three wrappers only forward to the load methods, so each call advances the matching
     * cursor. The Facebook and Qureka failure callbacks call them to move on to the next waterfall
     * entry.
     */
    public static void showAppOpenAd(Context context) {
        AdManager.loadAppOpenAd(context);
    }

    public static void showInterstitialAd(Context context) {
        AdManager.loadInterstitialAd(context);
    }

    public static void preloadNativeAds(Context context) {
        AdManager.loadNativeAd(context);
    }

    /**
     * Reads the stored counters and location codes, may change the icon and extra-screen
     * preferences, then starts the ad flow. With "key_playVideo" at its default of true, it
     * creates an app-open manager, starts native preloading and loads the splash ad. Otherwise it
     * goes straight to the cross-promo dialog.
     */
    public static void initAds(Activity activity) {
        // Both stored counts are reduced by one, so the default stored value of 1 starts each
        // counter at 0.
        startCountAppOpen = activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).
                getInt("key_id_start_count", 1) - 1;

        nativeCounter = activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).
                getInt("key_native_start_count", 1) - 1;

        String code = activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("my_country", "");
        String state = activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("my_state", "");
        String city = activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("my_city", "");

        // The three checks short-circuit, so the first match wins. A blank code never matches
        // because isLocationListed rejects blank input before reading the list.
        if (AdManager.isLocationListed(activity, "COUNTRY", code) ||
                AdManager.isLocationListed(activity, "STATE", state) ||
                AdManager.isLocationListed(activity, "CITY", city)) {
            // Copies "key_show_icon_location" (default 1) into "key_id_showicon" and turns off
            // "key_show_extra_screens" for a listed location. Nothing is written back when no
            // location matches.
            PreferenceHelper.setInt(activity, "key_id_showicon", activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getInt("key_show_icon_location", 1));
            PreferenceHelper.setBoolean(activity, "key_show_extra_screens", false);
        }

        if (activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_playVideo", true)) {

            // An empty or missing "key_id_app_open" selects the Qureka manager. A manager created
            // on an earlier call is kept even if this preference has changed since.
            if (!activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("key_id_app_open", "").isEmpty()) {
                if (googleAppOpenManager == null) {
                    googleAppOpenManager = new GoogleAdsUtils.AppOpenManager(activity);
                }
            } else {
                if (qurekaAppOpenManager == null) {
                    qurekaAppOpenManager = new QurekaAdsUtils.AppOpenManager(activity);
                }
            }
            // Native preloading starts before the splash ad, so its network requests run alongside
            // the splash load.
            AdManager.loadNativeAd(activity);
            // "key_is_splash_open" chooses the splash format: true uses the app-open waterfall,
            // and the default false uses the interstitial waterfall.
            if (activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).
                    getBoolean("key_is_splash_open", false)) {
                AdManager.loadAppOpenAd(activity);
            } else {
                AdManager.loadInterstitialAd(activity);
            }
        } else {
            AdManager.showCrossPromoDialog(activity);
        }
    }

    /**
     * One step of the splash app-open waterfall. It reads the entry at the next appOpenIndex and
     * either loads that network's ad or recurses to the following entry. Every path that stops,
     * including dismissal of a shown ad, resets the cursor and continues to showCrossPromoDialog.
     */
    public static void loadAppOpenAd(Context context) {
        // From -1 the pre-increment reads entry 0. For example, with the order "ADMOB,Qureka"
        // successive failures read ADMOB, then Qureka, then the past-end "" that ends the walk.
        String network = getNetworkAt(context, ++appOpenIndex);

        // "null" is the sentinel for an empty order preference. Because the test ignores case, an
        // entry literally spelled null, in any case, also ends the walk here.
        if (network.equalsIgnoreCase("null")) {
            appOpenIndex = -1;
            AdManager.showCrossPromoDialog(context);
            return;
        }
        // An empty string means the cursor passed the last entry: every network has been tried.
        if (network.isEmpty()) {
            appOpenIndex = -1;
            AdManager.showCrossPromoDialog(context);
        } else if (network.equalsIgnoreCase("ADMOB")) {

            // A failure moves on to the next entry by recursion. A dismissal resets the cursor so
            // the next app-open request starts over, then continues the startup flow.
            AdCallback adCallback = new AdCallback() {
                @Override
                public void onAdShown() {
                }

                @Override
                public void onAdDismissed() {
                    appOpenIndex = -1;
                    AdManager.showCrossPromoDialog(context);
                }

                @Override
                public void onAdLoading() {
                }

                @Override
                public void onAdFailed() {
                    AdManager.loadAppOpenAd(context);
                }
            };

            AppOpenLoadCallback loadCallback = new AppOpenLoadCallback(adCallback, context);
            String id = context.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("key_id_splash_app_open", "");
            // A missing ad unit id counts as a failure and moves on to the next entry
            // synchronously, without any network request.
            if (id == null || id.isEmpty()) {
                adCallback.onAdFailed();
                return;
            }

            AdRequest request = new AdRequest.Builder().build();
            // The ad is requested in portrait orientation. The result arrives asynchronously
            // through loadCallback, which was given adCallback.
            AppOpenAd.load(context, id, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        } else if (network.equalsIgnoreCase("FB")) {
            // This branch has no Facebook app-open load. showAppOpenAd re-enters loadAppOpenAd,
            // which advances past this entry.
            AdManager.showAppOpenAd(context);
        } else if (network.equalsIgnoreCase("Qureka")) {
            AdCallback adCallback = new AdCallback() {
                @Override
                public void onAdShown() {
                }

                @Override
                public void onAdDismissed() {
                    appOpenIndex = -1;
                    AdManager.showCrossPromoDialog(context);
                }

                @Override
                public void onAdLoading() {
                }

                @Override
                public void onAdFailed() {
                    AdManager.showAppOpenAd(context);
                }
            };

            // The Qureka id is only checked for being non-empty. The dialog below uses bundled
            // drawables, not the id.
            String id = context.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("key_qureka_id_app-open", "");
            if (id.isEmpty()) {
                adCallback.onAdFailed();
                return;
            }

            // The dialog is full-screen and not cancelable, so the back key cannot close it. Only
            // the two click listeners below, which receive adCallback and the dialog, decide how
            // the flow continues.
            Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.qureka_app_open);

            dialog.findViewById(R.id.qureka_top).setOnClickListener(new QurekaAppOpenTopClickListener(adCallback, dialog));
            dialog.findViewById(R.id.rl_qureka_bottom).setOnClickListener(new QurekaAppOpenBottomClickListener(adCallback, context, dialog));

            Random random = new Random();
            // nextInt(9) yields 0 through 8, and that value indexes imageArray directly.
            int randomNumber = random.nextInt(9);
            int[] imageArray = new int[]{R.drawable.qureka_inter_1, R.drawable.qureka_inter_2, R.drawable.qureka_inter_3, R.drawable.qureka_inter_4,
                    R.drawable.qureka_inter_5, R.drawable.qureka_inter_6, R.drawable.qureka_inter_7, R.drawable.qureka_inter_8,
                    R.drawable.qureka_inter_9, R.drawable.qureka_inter_10};
            Glide.with(context).load(imageArray[randomNumber]).into((ImageView) dialog.findViewById(R.id.iv_qureka_image));

            dialog.show();
        } else {
            // An unrecognised network name uses up one index and recurses. The walk still ends
            // when getNetworkAt returns "" past the last entry.
            AdManager.loadAppOpenAd(context);
        }
    }

    /**
     * One step of the splash interstitial waterfall, using splashIndex. It has the same sentinel
     * handling and end handling as loadAppOpenAd, and each branch reads its own ad unit
     * preference.
     */
    public static void loadInterstitialAd(Context context) {
        String network = getNetworkAt(context, ++splashIndex);
        if (network.equalsIgnoreCase("null")) {
            splashIndex = -1;
            AdManager.showCrossPromoDialog(context);
            return;
        }
        if (network.isEmpty()) {
            splashIndex = -1;
            AdManager.showCrossPromoDialog(context);
        } else if (network.equalsIgnoreCase("ADMOB")) {
            AdCallback adCallback = new AdCallback() {
                @Override
                public void onAdShown() {
                }

                @Override
                public void onAdDismissed() {
                    splashIndex = -1;
                    AdManager.showCrossPromoDialog(context);
                }

                @Override
                public void onAdLoading() {
                }

                @Override
                public void onAdFailed() {
                    // AdMob failure recurses directly. The Facebook and Qureka callbacks below
                    // reach the same method through showInterstitialAd.
                    AdManager.loadInterstitialAd(context);
                }
            };

            String id = context.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("key_id_splash", "");

            if (id == null || id.isEmpty()) {
                adCallback.onAdFailed();
                return;
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            // InterstitialLoadCallback receives adCallback and the context. The load itself is
            // asynchronous.
            InterstitialAd.load(context, id, adRequest,
                    new InterstitialLoadCallback(adCallback, context));
        } else if (network.equalsIgnoreCase("FB")) {
            AdCallback adCallback = new AdCallback() {
                @Override
                public void onAdShown() {
                }

                @Override
                public void onAdDismissed() {
                    splashIndex = -1;
                    AdManager.showCrossPromoDialog(context);
                }

                @Override
                public void onAdLoading() {
                }

                @Override
                public void onAdFailed() {
                    AdManager.showInterstitialAd(context);
                }
            };
            String id = context.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("key_fb_id_splash", "");
            if (id == null || id.isEmpty()) {
                adCallback.onAdFailed();
                return;
            }
            // A Facebook interstitial built from "key_fb_id_splash". The listener receives both
            // the callback and the ad, and it is attached through the load config, not set on the
            // ad.
            com.facebook.ads.InterstitialAd ad = new com.facebook.ads.InterstitialAd(context, id);
            FbInterstitialListener listener = new FbInterstitialListener(adCallback, ad);

            ad.loadAd(ad.buildLoadAdConfig()
                    .withAdListener(listener)
                    .build());
        } else if (network.equalsIgnoreCase("Qureka")) {
            AdCallback adCallback = new AdCallback() {
                @Override
                public void onAdShown() {
                }

                @Override
                public void onAdDismissed() {
                    splashIndex = -1;
                    AdManager.showCrossPromoDialog(context);
                }

                @Override
                public void onAdLoading() {
                }

                @Override
                public void onAdFailed() {
                    AdManager.showInterstitialAd(context);
                }
            };

            // As in the app-open Qureka branch, the id only has to be non-empty before the
            // house-ad dialog is shown.
            String id = context.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("key_qureka_id_interstitial", "");
            if (id.isEmpty()) {
                adCallback.onAdFailed();
                return;
            }

            Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.qureka_interstitial);

            ImageView imageView = dialog.findViewById(R.id.iv_qureka_image);
            // Tapping the image and tapping the close icon are the two ways out of this
            // non-cancelable dialog. Both listeners receive adCallback and the dialog.
            imageView.setOnClickListener(new QurekaInterstitialClickListener(context, dialog, adCallback));

            dialog.findViewById(R.id.iv_close).setOnClickListener(new QurekaInterstitialCloseListener(adCallback, dialog));

            // Generate a random number between 0 and 8 (inclusive)
            Random random = new Random();
            int randomNumber = random.nextInt(9);

            int[] imageArray = new int[]{R.drawable.qureka_inter_1, R.drawable.qureka_inter_2, R.drawable.qureka_inter_3, R.drawable.qureka_inter_4,
                    R.drawable.qureka_inter_5, R.drawable.qureka_inter_6, R.drawable.qureka_inter_7, R.drawable.qureka_inter_8,
                    R.drawable.qureka_inter_9, R.drawable.qureka_inter_10};
            Glide.with(context).load(imageArray[randomNumber]).into((ImageView) dialog.findViewById(R.id.iv_qureka_image));

            dialog.show();
        } else {
            AdManager.loadInterstitialAd(context);
        }
    }

    /**
     * One step of the banner waterfall into the given container, using bannerIndex. A failure
     * hides the container and recurses to the next entry. The walk ends hidden when the order is
     * unset or exhausted, and it ends visible once a Qureka banner is placed.
     */
    public static void showBannerAd(AppCompatActivity activity, ViewGroup container) {
        String network = getNetworkAt(activity, ++bannerIndex);
        // No order is configured, so the banner is hidden and the cursor is reset.
        if (network.equalsIgnoreCase("null")) {
            bannerIndex = -1;
            container.setVisibility(View.GONE);
            return;
        }
        // Every entry has been tried, so the banner stays hidden and the next request starts
        // from the first network again.
        if (network.isEmpty()) {
            bannerIndex = -1;
            container.setVisibility(View.GONE);
        } else if (network.equalsIgnoreCase("ADMOB")) {

            // onAdFailed hides the container before it tries the next entry, so a failed network
            // never leaves stale content visible while the next one loads.
            AdCallback bannerCallback = new AdCallback() {
                @Override
                public void onAdShown() {
                }

                @Override
                public void onAdDismissed() {
                    bannerIndex = -1;
                }

                @Override
                public void onAdLoading() {
                }

                @Override
                public void onAdFailed() {
                    container.setVisibility(View.GONE);
                    AdManager.showBannerAd(activity, container);
                }
            };

            // With "key_playVideo" false, the container is emptied, collapsed to zero width and
            // height, and hidden.
            if (!activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_playVideo", true)) {
                container.removeAllViews();
                container.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                container.setVisibility(View.GONE);
            } else {
                String id = activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("key_id_banner", "");
                // A missing banner id collapses the container in the same way, then counts as a
                // failure so the next entry is tried.
                if (id == null || id.isEmpty()) {
                    container.setVisibility(View.GONE);
                    container.removeAllViews();
                    container.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                    bannerCallback.onAdFailed();
                    return;
                }

                AdView mAdView = new AdView(activity);

                // Adaptive banners take their width in dp. Dividing the pixel width by the density
                // converts it: 1080 px at density 2.75 gives 392.7, truncated to 392.
                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;

                float adWidthPixels = outMetrics.widthPixels;
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (adWidthPixels / density));
                mAdView.setAdSize(adSize);
                mAdView.setAdUnitId(id);
                // BannerAdListener receives the container, the view and the callback, so it
                // decides how the loaded AdView is placed.
                mAdView.setAdListener(new BannerAdListener(container, mAdView, bannerCallback));

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        } else if (network.equalsIgnoreCase("FB")) {
            AdCallback bannerCallback = new AdCallback() {
                @Override
                public void onAdShown() {
                }

                @Override
                public void onAdDismissed() {
                    bannerIndex = -1;
                }

                @Override
                public void onAdLoading() {
                }

                @Override
                public void onAdFailed() {
                    container.setVisibility(View.GONE);
                    AdManager.showBannerAd(activity, container);
                }
            };

            if (!activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_playVideo", true)) {
                container.removeAllViews();
                container.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                container.setVisibility(View.GONE);
            } else {
                String id = activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("key_fb_id_banner", "");
                if (id == null || id.isEmpty()) {
                    container.setVisibility(View.GONE);
                    container.removeAllViews();
                    container.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                    bannerCallback.onAdFailed();
                    return;
                }
                // Facebook banners use the fixed 50-high size instead of an adaptive width.
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, id, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

                // Create a load config for an ad listener
                FbBannerAdListener adListener = new FbBannerAdListener(bannerCallback, container, adView);
                adView.loadAd(
                        adView.buildLoadAdConfig()
                                .withAdListener(adListener)
                                .build());
            }
        } else if (network.equalsIgnoreCase("Qureka")) {

            if (!activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_playVideo", true)) {
                container.removeAllViews();
                container.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                container.setVisibility(View.GONE);
            } else {
                ImageView imageView = new ImageView(activity);

                // Generate a random number between 0 and 3 (inclusive)
                Random random = new Random();
                int randomNumber = random.nextInt(4);

                int[] imageArray = new int[]{R.drawable.qureka_banner_1, R.drawable.qureka_banner_2, R.drawable.qureka_banner_3, R.drawable.qureka_banner_4, R.drawable.qureka_banner_5};
                // Glide loads the drawable into the new view asynchronously, so the view is added
                // to the container before its image appears.
                Glide.with(activity).load(imageArray[randomNumber]).into(imageView);

                imageView.setOnClickListener(new QurekaBannerClickListener(activity));

                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                imageParams.gravity = Gravity.CENTER;

                // An earlier entry may have collapsed the container to zero size.
                container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                container.setVisibility(View.VISIBLE);
                // Earlier banner content is cleared first. The house image then becomes child 0
                // and the "AD" label child 1.
                container.removeAllViews();
                container.addView(imageView, imageParams);

                TextView tv = new TextView(activity);
                tv.setText("AD");
                tv.setTextSize(11);
                // Both colours are full-alpha ARGB values, giving yellow behind black text.
                tv.setBackgroundColor(0xffffff00);
                tv.setTextColor(0xff000000);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(5, 5, 5, 5);
                container.addView(tv, lp);
                // A Qureka banner is shown synchronously, so the cursor resets here and the next
                // banner request starts from the first entry again.
                bannerIndex = -1;
            }
        } else {
            AdManager.showBannerAd(activity, container);
        }
    }

    /**
     * Renders the head of preloadedAds into the given container when the frequency rule allows it.
     * Each ad that is shown is removed from the queue and triggers a fresh preload through
     * loadNativeAd. An empty queue only hides the container and starts a preload, so nothing
     * appears on that call even if the load later succeeds.
     */
    public static void showNativeAdInto(AppCompatActivity activity, ViewGroup nativeAdContainer, boolean isUnifiedAd) {
        if (preloadedAds.isEmpty()) {
            nativeAdContainer.setVisibility(View.GONE);
            nativeIndex = -1;
            AdManager.loadNativeAd(activity);
            return;
        }
        // The counter advances before the "key_playVideo" and frequency checks, so skipped calls
        // still count towards the next multiple.
        nativeCounter++;

        if (!activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_playVideo", true)) {
            nativeAdContainer.setVisibility(View.GONE);
            return;
        }

        int counter = activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getInt("key_native_counter", 1);

        // A counter of 0 turns native ads off. It also keeps the modulo below from dividing by
        // zero.
        if (counter == 0) {
            nativeAdContainer.setVisibility(View.GONE);
            return;
        }
        // For example, with "key_native_counter" set to 2, counter values 1 and 3 hide the
        // container and 2 and 4 show an ad.
        if (nativeCounter % counter != 0) {
            nativeAdContainer.setVisibility(View.GONE);
            return;
        }

        // An earlier request may have hidden the container. The type of the head entry picks the
        // renderer. A head entry of any other type leaves the container's content as it is.
        nativeAdContainer.setVisibility(View.VISIBLE);
        if (preloadedAds.get(0) instanceof NativeAd) {

            if (!activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_playVideo", true)) {
                nativeAdContainer.setVisibility(View.GONE);
            } else {
                if (!preloadedAds.isEmpty()) {
                    // Removing the head consumes the ad, so a second call cannot render the same
                    // object again.
                    NativeAd ad = (NativeAd) preloadedAds.remove(0);
                    NativeAdView adView;
                    if (isUnifiedAd) {
                        // isUnifiedAd selects the large layout; false selects the compact item
                        // layout. Both layouts are expected to have a NativeAdView as their root.
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_unified, null);
                    } else {
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_unified_item, null);
                    }

                    // The asset views are bound by id before any text is set, because the getters
                    // below return these bound views.
                    adView.setMediaView(adView.findViewById(R.id.ad_media));
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));

                    ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());

                    // The media view is optional, so a layout without ad_media still renders.
                    if (adView.getMediaView() != null)
                        adView.getMediaView().setMediaContent(ad.getMediaContent());

                    // A missing body or call-to-action becomes INVISIBLE and keeps its space. A
                    // missing icon becomes GONE and collapses.
                    if (ad.getBody() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(ad.getBody());
                    }

                    if (ad.getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
                    }

                    if (ad.getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    // setNativeAd comes after all assets are filled in, tying the ad to the
                    // completed view.
                    adView.setNativeAd(ad);
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(adView);
                    // Resetting the cursor makes the refill start from the first network in the
                    // order.
                    nativeIndex = -1;
                    AdManager.loadNativeAd(activity);
                } else {
                    nativeAdContainer.setVisibility(View.GONE);
                }
            }

        } else if (preloadedAds.get(0) instanceof com.facebook.ads.NativeAd) {

            if (!activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_playVideo", true)) {
                nativeAdContainer.setVisibility(View.GONE);
            } else {
                if (!preloadedAds.isEmpty()) {
                    com.facebook.ads.NativeAd ad = (com.facebook.ads.NativeAd) preloadedAds.remove(0);

                    if (isUnifiedAd) {

                        LinearLayout adView = (LinearLayout) activity.getLayoutInflater()
                                .inflate(R.layout.ads_unified_facebook, null);

                        // Any previous view registration on this ad is cleared before it is
                        // registered with the new layout.
                        ad.unregisterView();

                        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                        AdOptionsView adOptionsView = new AdOptionsView(activity, ad, null);
                        adChoicesContainer.removeAllViews();
                        // The AdOptionsView is inserted at index 0 of its container, after any
                        // existing children are cleared.
                        adChoicesContainer.addView(adOptionsView, 0);

                        com.facebook.ads.MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                        com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                        nativeAdTitle.setText(ad.getAdvertiserName());
                        nativeAdBody.setText(ad.getAdBodyText());
                        nativeAdSocialContext.setText(ad.getAdSocialContext());
                        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(ad.getAdCallToAction());
                        sponsoredLabel.setText(ad.getSponsoredTranslation());

                        // Only the title and the call-to-action button are registered as
                        // clickable.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);

                        ad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

                        nativeAdContainer.removeAllViews();
                        nativeAdContainer.addView(adView);

                    } else {

                        LinearLayout adView = (LinearLayout) activity.getLayoutInflater()
                                .inflate(R.layout.ads_unified_facebook_item, null);

                        ad.unregisterView();

                        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                        AdOptionsView adOptionsView = new AdOptionsView(activity, ad, null);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView, 0);

                        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                        com.facebook.ads.MediaView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
                        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                        nativeAdCallToAction.setText(ad.getAdCallToAction());
                        nativeAdCallToAction.setVisibility(
                                ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);


                        nativeAdTitle.setText(ad.getAdvertiserName());
                        nativeAdSocialContext.setText(ad.getAdSocialContext());
                        sponsoredLabel.setText(ad.getSponsoredTranslation());

                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);

                        // The compact layout registers only an icon media view, with no main media
                        // view, matching the smaller item layout.
                        ad.registerViewForInteraction(adView, nativeAdIcon, clickableViews);

                        nativeAdContainer.removeAllViews();
                        nativeAdContainer.addView(adView);
                    }

                    nativeIndex = -1;
                    AdManager.loadNativeAd(activity);
                } else {
                    nativeAdContainer.setVisibility(View.GONE);
                }
            }
        } else if (preloadedAds.get(0) instanceof String) {
            if (!activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_playVideo", true)) {
                nativeAdContainer.setVisibility(View.GONE);
            } else {
                if (!preloadedAds.isEmpty()) {
                    // The String entry carries no ad data. Its removal only consumes one slot, and
                    // the content comes from bundled drawables.
                    preloadedAds.remove(0);

                    ImageView imageView = new ImageView(activity);
                    int[] banners = new int[]{R.drawable.qureka_banner_1, R.drawable.qureka_banner_2, R.drawable.qureka_banner_3, R.drawable.qureka_banner_4, R.drawable.qureka_banner_5};
                    int[] natives = new int[]{R.drawable.qureka_native_large_1, R.drawable.qureka_native_large_2, R.drawable.qureka_native_large_3, R.drawable.qureka_native_large_4, R.drawable.qureka_native_large_5};
                    // isUnifiedAd picks the large native images, and false picks the banner-sized
                    // images. Both arrays have five entries.
                    int[] imageArray = isUnifiedAd ? natives : banners;

                    Random random = new Random();
                    // nextInt(5) yields 0 through 4, which covers every index of whichever array
                    // was chosen.
                    int randomNumber = random.nextInt(5);
                    Log.e("TEST", "Random = " + randomNumber);

                    Glide.with(activity).load(imageArray[randomNumber]).into(imageView);

                    imageView.setOnClickListener(new QurekaNativeClickListener(activity));

                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    // As in the banner path, the image becomes child 0 and the "AD" label is added
                    // after it.
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(imageView, imageParams);

                    TextView tv = new TextView(activity);
                    tv.setText("AD");
                    tv.setTextSize(11);
                    tv.setBackgroundColor(0xffffff00);
                    tv.setTextColor(0xff000000);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(10, 10, 10, 10);
                    nativeAdContainer.addView(tv, lp);

                    nativeIndex = -1;
                    AdManager.loadNativeAd(activity);
                } else {
                    nativeAdContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Looks up container_native_item in the activity's current layout, so that layout must contain
     * the id or the empty-queue branch throws NullPointerException. The empty-queue handling
     * repeats the check in showNativeAdInto before it delegates.
     */
    public static void showNativeAd(AppCompatActivity activity, boolean isUnifiedAd) {
        ViewGroup nativeAdContainer = activity.findViewById(R.id.container_native_item);

        if (preloadedAds.isEmpty()) {
            nativeAdContainer.setVisibility(View.GONE);
            nativeIndex = -1;
            AdManager.loadNativeAd(activity);
            return;
        }

        showNativeAdInto(activity, nativeAdContainer, isUnifiedAd);
    }

    /**
     * Returns "null" when no order is stored, "" when the index is past the end, and otherwise the
     * trimmed entry. For example, "ADMOB, FB" at index 1 gives "FB". split drops trailing empty
     * strings, so "ADMOB," has one entry. An empty middle entry, as in "ADMOB,,FB", returns "",
     * which callers treat as the end of the list.
     */
    public static String getNetworkAt(Context context, int index) {
        String s = context.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("key_network_order", "");

        if (s.isEmpty()) return "null";

        String[] ss = s.split(",");
        if (index >= ss.length) return "";
        return ss[index].trim();
    }

    /**
     * Matches after trimming both sides, ignoring case, against the comma-separated list for the
     * given type. For example, the list "IN, US" matches the code "us". Any other type string, or
     * a blank code, returns false.
     */
    public static boolean isLocationListed(Context context, String type, String toFind) {
        // A blank code returns false at once. This also covers an unset list, which splits into a
        // single empty string.
        if (toFind.trim().isEmpty()) return false;
        String[] ss;
        switch (type) {
            case "CITY":
                ss = context.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("key_city_list", "").split(",");
                for (String item : ss) {
                    if (item.trim().equalsIgnoreCase(toFind.trim()))
                        return true;
                }
                break;

            case "STATE":
                ss = context.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("key_state_list", "").split(",");
                for (String item : ss) {
                    if (item.trim().equalsIgnoreCase(toFind.trim()))
                        return true;
                }
                break;

            case "COUNTRY":
                ss = context.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("key_country_list", "").split(",");
                for (String item : ss) {
                    if (item.trim().equalsIgnoreCase(toFind.trim()))
                        return true;
                }
                break;
        }
        return false;
    }

    /**
     * One preload step, using nativeIndex. It returns without work when no order is set,
     * "key_playVideo" is false, the queue has reached its limit, or the list is exhausted.
     * Otherwise it starts a load for the current entry, or it queues a Qureka marker at once.
     */
    public static void loadNativeAd(Context context) {

        String network = getNetworkAt(context, ++nativeIndex);
        if (network.equalsIgnoreCase("null")) {
            return;
        }

        if (!context.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_playVideo", true))
            return;

        // "key_preload_limit" defaults to 2, so two queued entries stop preloading. Resetting the
        // cursor here makes the next preload after a show start from the first network.
        if (preloadedAds.size() >= context.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getInt("key_preload_limit", 2)) {
            nativeIndex = -1;
            return;
        }
        // A past-end read returns without resetting nativeIndex. Later calls keep landing here
        // until showNativeAdInto or the limit check above sets it back to -1.
        if (network.isEmpty()) {
            return;
        } else if (network.equalsIgnoreCase("ADMOB")) {
            AdCallback adCallback = new AdCallback() {
                @Override
                public void onAdShown() {
                }

                @Override
                public void onAdDismissed() {
                }

                @Override
                public void onAdLoading() {
                }

                @Override
                public void onAdFailed() {
                    // An AdMob native failure reaches loadNativeAd again through preloadNativeAds
                    // and advances to the next entry.
                    AdManager.preloadNativeAds(context);
                }
            };

            String id = context.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("key_id_native", "");

            if (id == null || id.isEmpty()) {
                adCallback.onAdFailed();
                return;
            }
            // The loaded-ad listener receives the context and the callback, and the separate ad
            // listener receives only the callback.
            AdLoader adLoader = new AdLoader.Builder(context, id)
                    .forNativeAd(new NativeAdLoadedListener(context, adCallback))
                    .withAdListener(new NativeAdLoaderListener(adCallback))
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();
            Log.e("TEST", "Loading Google Native Ad");
            adLoader.loadAd(new AdRequest.Builder().build());
        } else if (network.equalsIgnoreCase("FB")) {
            AdCallback adCallback = new AdCallback() {
                @Override
                public void onAdShown() {
                }

                @Override
                public void onAdDismissed() {
                }

                @Override
                public void onAdLoading() {
                }

                @Override
                public void onAdFailed() {
                    AdManager.loadNativeAd(context);
                }
            };

            String id = context.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("key_fb_id_native", "");

            if (id == null || id.isEmpty()) {
                adCallback.onAdFailed();
                return;
            }
            Log.e("TEST", "Loading Facebook Native Ad");
            com.facebook.ads.NativeAd ad = new com.facebook.ads.NativeAd(context, id);

            // FbNativeAdListener receives the callback, the ad and the context. The load config
            // attaches it to this request.
            FbNativeAdListener listener = new FbNativeAdListener(adCallback, ad, context);

            NativeAdBase.NativeLoadAdConfig loadAdConfig = ad.buildLoadAdConfig()
                    .withAdListener(listener)
                    .build();
            ad.loadAd(loadAdConfig);

        } else if (network.equalsIgnoreCase("Qureka")) {

            // The Qureka marker is queued synchronously and the method does not recurse, so this
            // preload step ends with one queued entry.
            preloadedAds.add("Qureka");
        } else {
            AdManager.loadNativeAd(context);
        }
    }

    public static void showCrossPromoDialog(Context context) {

        // The context must be an AppCompatActivity instance, or this cast throws ClassCastException.
        // loadAppOpenAd and loadInterstitialAd pass their plain Context through to here.
        AppCompatActivity activity = (AppCompatActivity) context;
        boolean shown = false;

        // "key_cross_msg" holds the promo payload. An empty value skips the dialog and goes
        // straight to the fallback handler.
        String msg = activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("key_cross_msg", "");

        // On a malformed message fall through to the fallback handler
        crossPromo:
        if (!msg.isEmpty()) {
            String message, pkgName;
            try {
                msg = activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getString("key_cross_msg", "");
                // At least three characters are required, so stripping the first and last
                // character still leaves text to parse.
                if (msg.length() < 3) break crossPromo;
                // The outer two characters are dropped, and the rest must parse as a JSON array.
                // For example, a 10-character value keeps characters 1 through 8.
                msg = msg.substring(1, msg.length() - 1);

                JSONArray ja = new JSONArray(msg);
                if (ja.length() < 1) break crossPromo;

                // Only the first array element is used. A missing "message" or "pkg" throws
                // JSONException, which routes to the fallback.
                JSONObject jo = ja.getJSONObject(0);
                message = jo.getString("message");
                pkgName = jo.getString("pkg");
                // The package name is stored in RateUtils.promoPackage before the dialog is built.
                RateUtils.promoPackage = pkgName;
            } catch (JSONException e) {
                e.printStackTrace();
                break crossPromo;
            }

            // The dialog cannot be cancelled, so OK, handled by CrossPromoClickListener, is the
            // only way to leave it. The title is the app name with "- (Ad)" appended.
            new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog)
                    .setTitle(activity.getString(R.string.app_name) + "- (Ad)")
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("OK", new CrossPromoClickListener(activity))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
            shown = true;

        }

        // Every path that shows no dialog reaches this call, including an empty message, a short
        // message, an empty array and a JSON error.
        if (!shown) {
            fallbackHandler.onFlowFinished();
        }
    }

    /**
     * One step of the exit waterfall, using exitIndex. Every terminal path resets the cursor,
     * clears the loading dialog and calls callback.onAdClosed. With "key_allow_back" at its
     * default of false, the first recognised entry closes at once without showing an ad.
     */
    public static void showExitAd(AppCompatActivity activity, AdCloseCallback callback) {
        String network = getNetworkAt(activity, ++exitIndex);
        if (network.equalsIgnoreCase("null")) {
            exitIndex = -1;
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            exitDialog = null;
            callback.onAdClosed();
            return;
        }

        // On this path callback.onAdClosed runs before the loading dialog is dismissed, the
        // reverse of the "null" branch above.
        if (network.isEmpty()) {
            exitIndex = -1;
            callback.onAdClosed();
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            exitDialog = null;
        } else if (network.equalsIgnoreCase("ADMOB")) {

            // onAdLoading creates the loading dialog only if none exists, so repeated loading
            // events across retries share one dialog. onAdShown removes the dialog as the ad
            // appears.
            AdCallback adCallback = new AdCallback() {
                @Override
                public void onAdFailed() {
                    AdManager.showExitAd(activity, callback);
                }

                @Override
                public void onAdShown() {
                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }
                    exitDialog = null;
                }

                @Override
                public void onAdDismissed() {
                    exitIndex = -1;

                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }
                    exitDialog = null;
                    callback.onAdClosed();
                }

                @Override
                public void onAdLoading() {
                    if (exitDialog == null) {
                        exitDialog = new LoadingDialog(activity);
                        exitDialog.show();
                    }
                }
            };

            // When "key_allow_back" is false, the ad is skipped and the dismissal path closes the
            // flow immediately.
            if (activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_allow_back", false)) {
                GoogleAdsUtils.showInterstitialAd(activity, adCallback);
            } else {
                adCallback.onAdDismissed();
            }
        } else if (network.equalsIgnoreCase("FB")) {
            AdCallback adCallback = new AdCallback() {
                @Override
                public void onAdFailed() {
                    AdManager.showExitAd(activity, callback);
                }

                @Override
                public void onAdShown() {
                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }
                    exitDialog = null;
                }

                // The Facebook branch leaves onAdLoading empty, so no loading dialog is created
                // while its ad loads.
                @Override
                public void onAdLoading() {

                }

                @Override
                public void onAdDismissed() {
                    exitIndex = -1;

                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }
                    exitDialog = null;
                    callback.onAdClosed();
                }
            };
            if (activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_allow_back", false)) {
                FacebookAdsUtils.showInterstitialAd(activity, adCallback);
            } else {
                adCallback.onAdDismissed();
            }
        } else if (network.equalsIgnoreCase("Qureka")) {

            AdCallback adCallback = new AdCallback() {
                @Override
                public void onAdFailed() {
                    AdManager.showExitAd(activity, callback);
                }

                @Override
                public void onAdShown() {
                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }
                    exitDialog = null;
                }

                @Override
                public void onAdDismissed() {
                    exitIndex = -1;

                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }
                    exitDialog = null;
                    callback.onAdClosed();
                }

                @Override
                public void onAdLoading() {
                    if (exitDialog == null) {
                        exitDialog = new LoadingDialog(activity);
                        exitDialog.show();
                    }
                }
            };

            if (activity.getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_allow_back", false)) {
                QurekaAdsUtils.showInterstitialAd(activity, adCallback);
            } else {
                adCallback.onAdDismissed();
            }
        } else {
            // An unrecognised network name moves to the next entry with the same callback.
            AdManager.showExitAd(activity, callback);
        }
    }

    /**
     * Follows the same exit waterfall as showExitAd, sharing exitIndex and exitDialog with it, but
     * it always asks the network utilities to show an ad with no "key_allow_back" gate. Each
     * failure lowers startCountAppOpen by one before it tries the next entry.
     */
    public static void loadExitAd(AppCompatActivity activity, AdCloseCallback callback) {
        String network = getNetworkAt(activity, ++exitIndex);
        if (network.equalsIgnoreCase("null")) {
            exitIndex = -1;
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            exitDialog = null;
            callback.onAdClosed();
            return;
        }
        if (network.isEmpty()) {
            exitIndex = -1;
            callback.onAdClosed();
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            exitDialog = null;
        } else if (network.equalsIgnoreCase("ADMOB")) {
            GoogleAdsUtils.showInterstitialAd(activity, new AdCallback() {
                @Override
                public void onAdShown() {
                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }
                    exitDialog = null;
                }

                @Override
                public void onAdDismissed() {
                    exitIndex = -1;
                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }
                    exitDialog = null;
                    callback.onAdClosed();
                }

                @Override
                public void onAdLoading() {
                    if (exitDialog == null) {
                        exitDialog = new LoadingDialog(activity);
                        exitDialog.show();
                    }
                }

                @Override
                public void onAdFailed() {
                    // The decrement happens once per failed entry. For example, two failures
                    // before a success lower startCountAppOpen by two.
                    startCountAppOpen--;
                    AdManager.loadExitAd(activity, callback);
                }
            });
        } else if (network.equalsIgnoreCase("FB")) {
            FacebookAdsUtils.showInterstitialAd(activity, new AdCallback() {
                @Override
                public void onAdShown() {
                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }
                    exitDialog = null;
                }

                @Override
                public void onAdDismissed() {
                    exitIndex = -1;
                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }
                    exitDialog = null;
                    callback.onAdClosed();
                }

                @Override
                public void onAdLoading() {
                    if (exitDialog == null) {
                        exitDialog = new LoadingDialog(activity);
                        exitDialog.show();
                    }
                }

                @Override
                public void onAdFailed() {
                    startCountAppOpen--;
                    AdManager.loadExitAd(activity, callback);
                }
            });
        } else if (network.equalsIgnoreCase("Qureka")) {
            QurekaAdsUtils.showInterstitialAd(activity, new AdCallback() {
                @Override
                public void onAdShown() {
                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }
                    exitDialog = null;
                }

                @Override
                public void onAdDismissed() {
                    exitIndex = -1;
                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }
                    exitDialog = null;
                    callback.onAdClosed();
                }

                @Override
                public void onAdLoading() {
                    if (exitDialog == null) {
                        exitDialog = new LoadingDialog(activity);
                        exitDialog.show();
                    }
                }

                @Override
                public void onAdFailed() {
                    startCountAppOpen--;
                    AdManager.loadExitAd(activity, callback);
                }
            });
        } else {
            // An unrecognised name advances to the next entry. The walk ends when getNetworkAt
            // returns "" and the callback is notified.
            AdManager.loadExitAd(activity, callback);
        }
    }
}
