package app.ads;

import android.app.Activity;

/**
 * A click on the house native ad opens the house link, as on the house banner.
 */
public class QurekaNativeClickListener extends QurekaBannerClickListener {
    public QurekaNativeClickListener(Activity activity) {
        super(activity);
    }
}
