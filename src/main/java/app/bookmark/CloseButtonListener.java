/*
 * Click handler for a close button in a fragment row. It logs the row's title, link and position,
 * then disables the button; it deletes nothing.
 */
package app.bookmark;

import android.util.Log;
import android.view.View;

public class CloseButtonListener implements View.OnClickListener {
    public final BookmarkFragment.BookmarkAdapter adapter;
    public final int position;
    public final BookmarkFragment.BookmarkAdapter.BookmarkViewHolder holder;

    public CloseButtonListener(BookmarkFragment.BookmarkAdapter adapter, int position, BookmarkFragment.BookmarkAdapter.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position was captured at bind time, so this reads visitedPages at that index; an
        // index past the end of the list throws.
        Log.d("nnnnnnnnnnnnnnn", "TAG_LINK :::   " + adapter.visitedPages.get(position).title);
        Log.d("nnnnnnnnnnnnnnn", "bookmarkPageList link :::   " + adapter.visitedPages.get(position).link);
        Log.d("nnnnnnnnnnnnnnn", "position :::   " + position);
        holder.closeButton.setClickable(false);

    }
}
