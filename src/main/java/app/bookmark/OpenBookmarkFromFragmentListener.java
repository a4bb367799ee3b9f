/*
 * Opens a bookmark tapped in the fragment's list, reading the link from the adapter's visitedPages
 * at the position captured when the row was bound.
 */
package app.bookmark;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalveria.videodownloader.Activity.Main_Activity;

import app.browser.BrowserFragment;

public class OpenBookmarkFromFragmentListener implements View.OnClickListener {
    public final BookmarkFragment.BookmarkAdapter adapter;
    public final int position;

    public OpenBookmarkFromFragmentListener(BookmarkFragment.BookmarkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Fragment currentFragment = Main_Activity.fragmentManager.findFragmentByTag("Browser");

        if(currentFragment instanceof BrowserFragment && currentFragment.isVisible()){
            Log.d("bbbbbbbbbbbbb", "bookmark ::::::    ");
            currentFragment.getParentFragmentManager().popBackStack();
        }
        // This pop runs whether or not the pop above ran. The link is then opened through
        // Main_Activity.
        Main_Activity.fragmentManager.popBackStack();

        Main_Activity.openBrowser(adapter.visitedPages.get(position).link);

    }

}
