/*
 * Key listener for the search box that turns the Enter key into the same search the search button
 * runs.
 */
package app.browser.core.activity;

import android.view.KeyEvent;
import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;

/** Enter in the search box: opens its address or search (see SearchClickListener). */
public class SearchKeyListener implements View.OnKeyListener {
    public final Main_Activity activity;

    public SearchKeyListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Other keys return false, so the box still receives normal typing.
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // Enter is consumed on both down and up, but the search runs only on up, so one press
        // opens one page.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            SearchClickListener.search(activity);
        }
        return true;
    }
}
