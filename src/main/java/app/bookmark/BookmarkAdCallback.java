package app.bookmark;

import com.dalveria.videodownloader.Bookmark.Bookmark_Activity;

import app.ads.AdCloseCallback;

/**
 * Runs when an ad closes and hands control back to the bookmark activity.
 */
public final class BookmarkAdCallback implements AdCloseCallback
{
    public final Bookmark_Activity activity;

    public BookmarkAdCallback(Bookmark_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed()
    {
        activity.t.a();
    }
}
