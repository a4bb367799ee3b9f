/*
 * Handles a tap on the home menu's bookmarks entry. The popup held by the given Main_Activity is
 * dismissed first, then Bookmark_Activity is started from that same activity.
 */
package app.browser.core.activity;

import android.content.Intent;
import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Bookmark.Bookmark_Activity;

/** Home menu "bookmarks": closes the menu and opens Bookmark_Activity. */
public class BookmarksMenuListener implements View.OnClickListener {
    public final Main_Activity activity;

    public BookmarksMenuListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.homeMenuPopup.dismiss();
        activity.startActivity(new Intent(activity, Bookmark_Activity.class));
    }
}
