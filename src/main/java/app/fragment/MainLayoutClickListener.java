package app.fragment;

import android.view.View;

/**
 * Takes the taps on the download section's background so they do not reach the screen below.
 */
public class MainLayoutClickListener implements View.OnClickListener {
    public static final MainLayoutClickListener INSTANCE = new MainLayoutClickListener();

    @Override
    public void onClick(View view) {
    }
}
