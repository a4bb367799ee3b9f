/*
 * Opens a bookmark tapped in the activity's list. If the fragment tagged "Browser" is a visible
 * BrowserFragment, its parent manager pops one entry. The main fragment manager then pops once
 * more, the link at the captured position is opened through Main_Activity, and the bookmark
 * activity finishes.
 */
package app.bookmark;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Bookmark.Bookmark_Activity;

import app.browser.BrowserFragment;

public class OpenBookmarkFromActivityListener implements View.OnClickListener {
    public final Bookmark_Activity.BookmarkAdapter adapter;
    public final int position;

    public OpenBookmarkFromActivityListener(Bookmark_Activity.BookmarkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Fragment currentFragment = Main_Activity.fragmentManager.findFragmentByTag("Browser");
        if (currentFragment instanceof BrowserFragment && currentFragment.isVisible()) {
            Log.d("bbbbbbbbbbbbb", "bookmark ::::::    ");
            currentFragment.getParentFragmentManager().popBackStack();
        }
        Main_Activity.fragmentManager.popBackStack();
        Main_Activity.openBrowser(adapter.bookmarkObjects.get(position).link);
        adapter.activity.finish();

    }

}
