/*
 * Runs when deletion of one bookmark is confirmed. It re-enables the row's close button. Then, if
 * both preference keys exist, it removes the link and its title from the stored parallel lists,
 * deletes the matching database rows, removes the entry at the captured position from the
 * activity's static list, shows a toast and starts a reload. The dialog is dismissed in every
 * case.
 */
package app.bookmark;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalveria.videodownloader.Bookmark.Bookmark_Activity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.browser.BrowserFragment;

import java.util.ArrayList;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final Bookmark_Activity activity;
    public final ImageView view;
    public final String link;
    public final String title;
    public final int position;

    public ConfirmDeleteListener(Bookmark_Activity activity, ImageView view, String link, String title, int position) {
        this.activity = activity;
        this.view = view;
        this.link = link;
        this.title = title;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Re-enabled before the key check, so the button works again even when nothing is deleted.
        view.setClickable(true);

        SharedPreferences preferences = activity.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String WEB_LINKS = preferences.getString(BrowserFragment.LINKS_KEY, null);
        String WEB_TITLE = preferences.getString(BrowserFragment.TITLES_KEY, null);

        // These log the key names, not the stored values.
        Log.d("nnnnnnnnnnnnnnn", "WEB_LINKS ::: deleteBookmark  " + BrowserFragment.LINKS_KEY);
        Log.d("nnnnnnnnnnnnnnn", "WEB_TITLE ::: deleteBookmark  " + BrowserFragment.TITLES_KEY);

        if (WEB_LINKS != null && WEB_TITLE != null) {
            Gson gson = new Gson();
            ArrayList<String> links = gson.fromJson(WEB_LINKS, new TypeToken<ArrayList<String>>() {}.getType());
            ArrayList<String> titles = gson.fromJson(WEB_TITLE, new TypeToken<ArrayList<String>>() {}.getType());
            // Removes the first equal link and the title at its index, so the lists stay in step.
            int index = links.indexOf(link);
            if (index >= 0) titles.remove(index);
            // remove(Object) drops the first equal entry, which is the one indexOf found. For
            // example, links [a, b, a] with link a gives index 0, which leaves [b, a] and removes
            // titles[0].
            links.remove(link);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(BrowserFragment.LINKS_KEY, new Gson().toJson(links));
            editor.putString(BrowserFragment.TITLES_KEY, new Gson().toJson(titles));
            editor.apply();

            // Deletes every database row holding this link, even if the link appeared more than
            // once in the lists.
            activity.bookmarkDatabase.deleteBookmark(link);

            // Removes by the index captured at bind time, so it assumes the static list has not
            // shifted since; an index past its end throws.
            Bookmark_Activity.bookmarks.remove(position);
            Toast.makeText(activity, "Delete Bookmark !! ", Toast.LENGTH_LONG).show();
            // Reloading rebuilds the list and adapter from the preferences just written.
            activity.new LoadBookmarksTask().execute();
        }
        dialog.dismiss();
    }
}
