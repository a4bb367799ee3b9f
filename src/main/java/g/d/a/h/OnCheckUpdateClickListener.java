package g.d.a.h;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Settings "check for update" row: opens this app's store page. */
public class OnCheckUpdateClickListener implements View.OnClickListener {
    public static final OnCheckUpdateClickListener INSTANCE = new OnCheckUpdateClickListener();

    /** Opens the store app on this package, or the store web page when no store app is there. */
    public static void openStorePage(Context context) {
        String id = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    @Override
    public void onClick(View v) {
        openStorePage(v.getContext());
    }
}
