/*
 * Reacts to an ad closing by sending a back press through the held activity's dispatcher, as if
 * the user had pressed back.
 */
package app.bookmark;

import app.base.BaseActivity;

import app.ads.AdCloseCallback;

public final class BookmarkAdCallback implements AdCloseCallback
{
    public final BaseActivity activity;

    public BookmarkAdCallback(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed()
    {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
