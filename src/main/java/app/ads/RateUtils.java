package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Rating: the store page of this app (or of a promoted one) and the exit dialog of the home screen.
 */
public class RateUtils {
    /** Intent extra asking a start to go to the rating page. */
    public static final String EXTRA_RATE = "rate";
    /** Package named by the cross-promo message; CrossPromoClickListener opens its store page. */
    public static String promoPackage = "";

    /**
     * Handles a start that was asked to rate the app (a launch intent with the boolean extra "rate",
     * e.g. from a shortcut or notification): it opens this app's store page and finishes the screen,
     * and returns true so Main_Activity.onCreate stops before its layout. A normal start returns false.
     */
    public static boolean handleRate(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.getBooleanExtra(EXTRA_RATE, false)) return false;
        openStore(activity, activity.getPackageName());
        activity.finish();
        return true;
    }

    /**
     * The exit dialog of the home screen: Rate opens this app's store page, Exit leaves the app
     * (finishAffinity), Cancel stays.
     */
    public static void showRateDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate us")
                .setMessage("Enjoying the app? Please rate it before you go.")
                .setPositiveButton("Rate", (d, w) -> openStore(activity, activity.getPackageName()))
                .setNegativeButton("Exit", (d, w) -> activity.finishAffinity())
                .setNeutralButton("Cancel", (d, w) -> d.dismiss())
                .show();
    }

    /** Opens the store page of a package: the store app, else its web page. */
    public static void openStore(Context context, String pkg) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
