/*
 * Confirms clearing every bookmark. It re-enables the activity's delete button. Then, when both
 * preference keys exist, it empties the stored link and title lists, deletes every database row,
 * clears the activity's static list and starts a reload task. The toast and the dismissal run in
 * both cases.
 */
package app.bookmark;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.dalveria.videodownloader.Bookmark.Bookmark_Activity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.browser.BrowserFragment;

import java.util.ArrayList;

public class ClearAllBookmarksListener implements DialogInterface.OnClickListener {
    public final Bookmark_Activity activity;

    public ClearAllBookmarksListener(Bookmark_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Re-enabled first, so the button works again whichever way the check below goes.
        activity.deleteButton.setClickable(true);

        SharedPreferences preferences = activity.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String WEB_LINKS = preferences.getString(BrowserFragment.LINKS_KEY, null);
        String WEB_TITLE = preferences.getString(BrowserFragment.TITLES_KEY, null);

        if (!(WEB_LINKS == null || WEB_TITLE == null)) {
            Gson gson = new Gson();
            ArrayList<String> links = gson.fromJson(WEB_LINKS, new TypeToken<ArrayList<String>>() {}.getType());
            ArrayList<String> titles = gson.fromJson(WEB_TITLE, new TypeToken<ArrayList<String>>() {}.getType());

            // The lists are parsed only to be cleared and written back, so both keys end up
            // holding empty JSON arrays rather than being removed.
            links.clear();
            titles.clear();

            activity.bookmarkDatabase.db.execSQL("DELETE FROM visited_pages1");

            // Cleared before the reload starts, so the reload sees an empty static list.
            Bookmark_Activity.bookmarks.clear();
            activity.new LoadBookmarksTask().execute();

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(BrowserFragment.LINKS_KEY, new Gson().toJson(links));
            editor.putString(BrowserFragment.TITLES_KEY, new Gson().toJson(titles));
            // apply updates the in-memory values at once and writes them to disk in the
            // background.
            editor.apply();
        }

        Toast.makeText(activity, "Clear All Bookmark !! ", Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
