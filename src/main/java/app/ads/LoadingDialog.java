package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog that says an ad is loading. It cannot be cancelled; the ad flow closes it.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText("Loading Ad...");
        text.setPadding(30, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }
}
