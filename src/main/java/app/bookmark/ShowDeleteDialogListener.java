/*
 * Asks the user to confirm deleting one bookmark shown by the activity's adapter. It disables the
 * row's close button, so further taps do nothing until a dialog handler re-enables it. It then
 * reads the title and link at the position captured at bind time and shows a dialog whose YES and
 * NO handlers receive those values and the button.
 */
package app.bookmark;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.dalveria.videodownloader.Bookmark.Bookmark_Activity;

public class ShowDeleteDialogListener implements View.OnClickListener {
    public final Bookmark_Activity.BookmarkAdapter adapter;
    public final int position;
    public final Bookmark_Activity.BookmarkAdapter.BookmarkViewHolder holder;

    public ShowDeleteDialogListener(Bookmark_Activity.BookmarkAdapter adapter, int position, Bookmark_Activity.BookmarkAdapter.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Log.d("nnnnnnnnnnnnnnn", "TAG_LINK :::   " + adapter.bookmarkObjects.get(position).title);
        Log.d("nnnnnnnnnnnnnnn", "bookmarkPageList link :::   " + adapter.bookmarkObjects.get(position).link);
        Log.d("nnnnnnnnnnnnnnn", "position :::   " + position);
        // Disabled before the dialog is built, so a second tap cannot open another dialog.
        holder.closeButton.setClickable(false);

        Bookmark_Activity activity = adapter.activity;
        String title = adapter.bookmarkObjects.get(position).title;
        String link = adapter.bookmarkObjects.get(position).link;
        ImageView closeButton = holder.closeButton;
        Log.d("nnnnnnnnnnnnnnn", "title :::deleteBookmark   " + title);
        Log.d("nnnnnnnnnnnnnnn", "link1  ::: deleteBookmark  " + link);
        Log.d("nnnnnnnnnnnnnnn", "position ::: deleteBookmark  " + position);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("DELETE");
        // Not cancelable, so a back press or an outside touch cannot dismiss it. Only YES or NO
        // close it, and both re-enable the close button.
        builder.setCancelable(false);
        builder.setMessage("Do you want to delete bookmark?");
        // The position is passed on so the confirm handler can remove the same entry from the
        // static list.
        builder.setPositiveButton("YES", new ConfirmDeleteListener(activity, closeButton, link, title, position));
        builder.setNegativeButton("NO", new CancelDeleteListener(activity, closeButton));
        builder.show();
    }
}
