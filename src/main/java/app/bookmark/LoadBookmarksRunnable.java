/*
 * Reads the two parallel JSON lists from preferences into fresh title/link maps in the activity's
 * static bookmarkList. It then attaches a new single-column adapter over that list and the static
 * bookmarks list. When bookmarks is empty, it shows the empty view and hides the native item
 * container. The adapter is replaced only when both keys exist. Every view change goes through
 * loader.activity, and Android views must be changed on the main thread.
 */
package app.bookmark;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dalveria.videodownloader.Bookmark.Bookmark_Activity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smarttools.xbrowser.videodownloader.R;

import app.browser.BrowserFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rebuilds the bookmark list from the saved preferences and attaches a new adapter.
 */
public class LoadBookmarksRunnable implements Runnable {
    /**
     * Gives access to the activity whose fields are read and replaced.
     */
    public final Bookmark_Activity.LoadBookmarksTask loader;

    public LoadBookmarksRunnable(Bookmark_Activity.LoadBookmarksTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Log.d("qqqqqqqqqqqqqq", "LoadBookmarks  doInBackground    ");

        SharedPreferences preferences = loader.activity.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String WEB_LINKS = preferences.getString(BrowserFragment.LINKS_KEY, null);
        String WEB_TITLE = preferences.getString(BrowserFragment.TITLES_KEY, null);

        // Replaced rather than cleared, so an adapter already holding the old list keeps its
        // contents until the new adapter is attached.
        Bookmark_Activity.bookmarkList = new ArrayList<>();
        if (!(WEB_LINKS == null || WEB_TITLE == null)) {
            Gson gson = new Gson();
            ArrayList<String> links = gson.fromJson(WEB_LINKS, new TypeToken<ArrayList<String>>() {}.getType());
            ArrayList<String> titles = gson.fromJson(WEB_TITLE, new TypeToken<ArrayList<String>>() {}.getType());

            // Bounded by links, with titles read at the same index, so titles must be at least as
            // long as links. For example, an empty title at index 0 becomes "Bookmark 1".
            for (int i = 0; i < links.size(); i++) {

                // A new map for each row, because the list stores references; reusing one map
                // would make every row show the last values.
                Bookmark_Activity.bookmarkMap = new HashMap<>();
                if (titles.get(i).length() == 0)
                    Bookmark_Activity.bookmarkMap.put("title", "Bookmark " + (i + 1));
                else
                    Bookmark_Activity.bookmarkMap.put("title", titles.get(i));

                Bookmark_Activity.bookmarkMap.put("link", links.get(i));
                Bookmark_Activity.bookmarkList.add(Bookmark_Activity.bookmarkMap);

            }
            Log.d("qqqqqqqqqqqqqq", "listrow      " + Bookmark_Activity.bookmarkList.size());

            // Emptiness is judged by the static bookmarks list, not by the preference list built
            // above.
            if (Bookmark_Activity.bookmarks.isEmpty()) {
                Log.d("qqqqqqqqqqqqqq", "listrow  iffff    " + Bookmark_Activity.bookmarkList.size());

                loader.activity.emptyListLayout.setVisibility(View.VISIBLE);
                loader.activity.findViewById(R.id.container_native_item).setVisibility(View.GONE);

            }

            loader.activity.layoutManager = new GridLayoutManager(loader.activity, 1);
            loader.activity.bookmarkRecycler.setLayoutManager(loader.activity.layoutManager);
            // Built as an inner instance of the activity and given both static lists.
            Bookmark_Activity.bookmarkAdapter = loader.activity.new BookmarkAdapter(loader.activity, Bookmark_Activity.bookmarkList, Bookmark_Activity.bookmarks);
            loader.activity.bookmarkRecycler.setAdapter(Bookmark_Activity.bookmarkAdapter);

        }

        // Repeated outside the branch, so the empty state also appears when a preference key is
        // missing.
        if (Bookmark_Activity.bookmarks.isEmpty()) {
            Log.d("qqqqqqqqqqqqqq", "  iffff visitedPages.isEmpty()   " + Bookmark_Activity.bookmarks.isEmpty());
            loader.activity.findViewById(R.id.container_native_item).setVisibility(View.GONE);
            loader.activity.emptyListLayout.setVisibility(View.VISIBLE);
        }

    }
}
