package app.download.settings;

import android.view.View;

import app.ads.RateUtils;

/** Settings "check for update" row: opens this app's store page. */
public class OnCheckUpdateClickListener implements View.OnClickListener {
    public static final OnCheckUpdateClickListener INSTANCE = new OnCheckUpdateClickListener();

    @Override
    public void onClick(View v) {
        RateUtils.openStore(v.getContext(), v.getContext().getPackageName());
    }
}
