package app.ads;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK of the cross-promo dialog: opens the store page of RateUtils.promoPackage.
 */
public class CrossPromoClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public CrossPromoClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        RateUtils.openStore(activity, RateUtils.promoPackage);
    }
}
