/*
 * Exercises the bookmark and history screens that Main_Activity opens from its home menu, and the
 * history and bookmark pages of its home pager. Each test starts Main_Activity, stores rows
 * directly with BookmarkDatabase, the two preference lists or HistoryStore, then opens a screen
 * through the menu and lays its window out so the RecyclerView rows exist. Assertions read the
 * rows' texts, the empty view, the stored data and the browser fragment that a tap opens.
 * Main_Activity's static fragment manager and BrowserFragment's static page address are shared
 * between the app and these checks.
 */
package app.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Bookmark.Bookmark_Activity;
import com.dalveria.videodownloader.History.History_Activity;
import com.google.gson.Gson;
import com.smarttools.xbrowser.videodownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.browser.BrowserFragment;
import app.browser.core.history.HistoryStore;
import app.browser.core.history.HistoryFragment;

/** The bookmark and history screens and the home pager's two pages, from Main_Activity. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksHistoryTest {
    /**
     * The activity under test; every test assigns it through start() before the helpers that use
     * it.
     */
    private Main_Activity main;

    @Before
    public void setUp() {
        // AsyncTask work runs after the current main-thread step, as a background thread's post would.
        ShadowPausedAsyncTask.overrideExecutor(r -> new Handler(Looper.getMainLooper()).post(r));
    }

    private void start() {
        // setup() takes the activity through create, start and resume; the following idle() runs
        // what those steps posted to the main looper.
        main = Robolectric.buildActivity(Main_Activity.class).setup().get();
        idle();
    }

    /**
     * Runs every task queued on the paused main looper, including AsyncTask work posted by the
     * executor set in setUp.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores bookmarks as the browser does: a database row and an entry in both preference lists. */
    private void bookmark(String... titleLink) throws InterruptedException {
        // The same preferences file and mode that stored() reads back.
        SharedPreferences preferences = main.getSharedPreferences("PREFERENCES", 0);
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> links = new ArrayList<>();
        BookmarkDatabase database = new BookmarkDatabase(main);
        // Arguments come in title, link pairs, so an odd count would fail at titleLink[i + 1] on
        // the last title.
        for (int i = 0; i < titleLink.length; i += 2) {
            BookmarkItem item = new BookmarkItem();
            item.title = titleLink[i];
            item.link = titleLink[i + 1];
            database.saveBookmark(item);
            titles.add(item.title);
            links.add(item.link);
            // Pauses a few milliseconds after each save so consecutive rows are not saved within
            // the same millisecond.
            Thread.sleep(5);
        }
        // Both lists are written once after the loop, as JSON arrays in save order, replacing
        // whatever they held before.
        preferences.edit().putString(BrowserFragment.TITLES_KEY, new Gson().toJson(titles))
                .putString(BrowserFragment.LINKS_KEY, new Gson().toJson(links)).commit();
    }

    /**
     * Adds one history entry per title, link pair, in argument order.
     */
    private void history(String... titleLink) {
        HistoryStore store = new HistoryStore(main);
        for (int i = 0; i < titleLink.length; i += 2) {
            store.addHistory(titleLink[i], titleLink[i + 1]);
        }
    }

    /** Opens a screen through the home menu's row. */
    private <T extends Activity> T open(int menuRow, Class<T> screen) {
        // The menu row only exists in main.popupView once this click has shown the popup.
        main.findViewById(R.id.imgHomeMenu).performClick();
        main.popupView.findViewById(menuRow).performClick();
        idle();
        // Robolectric records the screen intent instead of launching it, so the test builds the
        // screen itself from that same intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Lays the tree out first because a RecyclerView only creates its row views during layout;
     * before it, getChildAt finds nothing.
     */
    private static RecyclerView laidOut(View root, int listId) {
        layout(root);
        return root.findViewById(listId);
    }

    private static void layout(View root) {
        // A fixed 1080 by 1920 area with EXACTLY specs, so the list gets a definite size to fill
        // with rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Reads only the attached row views, so a list taller than the 1920-pixel area would yield
     * fewer texts than it holds.
     */
    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * Lays out the whole window each call, so lists changed by a dialog are rebound before being
     * read.
     */
    private static RecyclerView rows(Activity activity, int listId) {
        return laidOut(activity.getWindow().getDecorView(), listId);
    }

    /**
     * Presses a button of the most recently shown dialog, then idles so its handler's posted work
     * finishes.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private void assertBrowserOpened(String link) {
        idle();
        // The browser is looked up through Main_Activity's static fragment manager under the tag
        // "Browser".
        assertTrue(Main_Activity.fragmentManager.findFragmentByTag("Browser") instanceof BrowserFragment);
        assertEquals(link, BrowserFragment.pageUrl);
    }

    /**
     * Returns null when the key was never written.
     */
    private String stored(String key) {
        return main.getSharedPreferences("PREFERENCES", 0).getString(key, null);
    }

    @Test
    public void bookmarksScreenListsStoredBookmarksOrShowsEmptyView() throws Exception {
        start();
        Bookmark_Activity empty = open(R.id.relBookmars, Bookmark_Activity.class);
        // With nothing stored the empty view shows and the native ad container stays hidden.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyList).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.container_native_item).getVisibility());

        // The preferences still list a bookmark that the database has lost.
        bookmark("Gone", "https://gone.test/", "Alpha", "https://alpha.test/", "Beta", "https://beta.test/");
        // The preferences still list "Gone" after this, so the screen below shows that the list
        // follows the database.
        new BookmarkDatabase(main).deleteBookmark("https://gone.test/");
        Bookmark_Activity screen = open(R.id.relBookmars, Bookmark_Activity.class);
        RecyclerView list = rows(screen, R.id.all_bookmark);
        // Saved order was Gone, Alpha, Beta; with Gone removed the rows come out newest first:
        // Beta, Alpha.
        assertEquals(Arrays.asList("Beta", "Alpha"), texts(list, R.id.title));
        assertEquals(Arrays.asList("https://beta.test/", "https://alpha.test/"), texts(list, R.id.link));
        assertEquals(View.GONE, screen.findViewById(R.id.emptyList).getVisibility());
    }

    @Test
    public void tappingABookmarkOrHistoryRowLeavesAndOpensItInBrowser() throws Exception {
        start();
        bookmark("Alpha", "https://alpha.test/", "Beta", "https://beta.test/");
        history("One", "https://one.test/", "Two", "https://two.test/");
        Bookmark_Activity bookmarks = open(R.id.relBookmars, Bookmark_Activity.class);
        // Row 1 of the newest-first list Beta, Alpha is Alpha.
        rows(bookmarks, R.id.all_bookmark).getChildAt(1).performClick();
        assertTrue(bookmarks.isFinishing());
        assertBrowserOpened("https://alpha.test/");
        History_Activity history = open(R.id.relHistory, History_Activity.class);
        // History rows are also newest first, so row 1 of Two, One is One.
        rows(history, R.id.all_history).getChildAt(1).performClick();
        assertTrue(history.isFinishing());
        assertBrowserOpened("https://one.test/");
    }

    @Test
    public void deletingOneBookmarkRemovesItEverywhereAndNoKeepsIt() throws Exception {
        start();
        // The newest bookmark shares its title with the first one.
        bookmark("Alpha", "https://alpha.test/", "Beta", "https://beta.test/", "Alpha", "https://gamma.test/");
        Bookmark_Activity screen = open(R.id.relBookmars, Bookmark_Activity.class);
        // Row 0 is the newest bookmark, the Alpha that links to gamma.
        View close = rows(screen, R.id.all_bookmark).getChildAt(0).findViewById(R.id.close);
        close.performClick();
        // The close control stays disabled while its confirm dialog is open and is enabled again
        // after Cancel.
        assertFalse(close.isClickable());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(close.isClickable());
        assertEquals(3, rows(screen, R.id.all_bookmark).getChildCount());

        close.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Only the tapped row goes: of Alpha/alpha, Beta and Alpha/gamma, the rows Beta, Alpha
        // remain.
        assertEquals(Arrays.asList("Beta", "Alpha"), texts(rows(screen, R.id.all_bookmark), R.id.title));
        // The removal is by position, so the earlier Alpha entry and its alpha link stay in both
        // preference lists.
        assertEquals("[\"Alpha\",\"Beta\"]", stored(BrowserFragment.TITLES_KEY));
        assertEquals("[\"https://alpha.test/\",\"https://beta.test/\"]", stored(BrowserFragment.LINKS_KEY));
        assertEquals(2, new BookmarkDatabase(main).getBookmarks().size());
        assertEquals("https://beta.test/", new BookmarkDatabase(main).getBookmarks().get(0).link);
    }

    @Test
    public void clearAllBookmarksEmptiesStoreOrToastsWhenNone() throws Exception {
        start();
        bookmark("Alpha", "https://alpha.test/", "Beta", "https://beta.test/");
        Bookmark_Activity screen = open(R.id.relBookmars, Bookmark_Activity.class);
        screen.findViewById(R.id.delete_bookmark).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rows(screen, R.id.all_bookmark).getChildCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyList).getVisibility());
        assertEquals("[]", stored(BrowserFragment.LINKS_KEY));
        assertTrue(new BookmarkDatabase(main).getBookmarks().isEmpty());

        // With nothing left, a second clear shows no new dialog, only the toast.
        int dialogs = ShadowDialog.getShownDialogs().size();
        screen.findViewById(R.id.delete_bookmark).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("No any Bookmark...!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyScreenListsDeletesAndClearsRows() {
        start();
        History_Activity empty = open(R.id.relHistory, History_Activity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyList).getVisibility());

        history("One", "https://one.test/", "Two", "https://two.test/", "Three", "https://three.test/");
        History_Activity screen = open(R.id.relHistory, History_Activity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.emptyList).getVisibility());
        RecyclerView list = rows(screen, R.id.all_history);
        // Added as One, Two, Three, shown newest first.
        assertEquals(Arrays.asList("Three", "Two", "One"), texts(list, R.id.title11));

        // Row 1 is Two; after confirming, Three and One remain in both the list and the store.
        list.getChildAt(1).findViewById(R.id.close).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Three", "One"), texts(rows(screen, R.id.all_history), R.id.title11));
        assertEquals(2, new HistoryStore(main).getAllHistory().size());

        View clear = screen.findViewById(R.id.delete_history);
        clear.performClick();
        // Cancelling the clear-all dialog leaves both rows and makes the button clickable again.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(clear.isClickable());
        assertEquals(2, rows(screen, R.id.all_history).getChildCount());
        clear.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rows(screen, R.id.all_history).getChildCount());
        assertTrue(new HistoryStore(main).getAllHistory().isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyList).getVisibility());
    }

    @Test
    public void homePagerListsHistoryThenBookmarksAndOpensTappedRow() throws Exception {
        start();
        history("One", "https://one.test/", "Two", "https://two.test/");
        bookmark("Gone", "https://gone.test/", "Alpha", "https://alpha.test/", "Beta", "https://beta.test/");
        new BookmarkDatabase(main).deleteBookmark("https://gone.test/");
        // Starting a new Main_Activity makes the pager read the history and bookmarks stored
        // above.
        start();
        // The pager only creates its pages once the window is laid out; idle() then runs their
        // loading.
        layout(main.getWindow().getDecorView());
        idle();
        Fragment historyPage = null, bookmarkPage = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HistoryFragment) historyPage = fragment;
            if (fragment instanceof BookmarkFragment) bookmarkPage = fragment;
        }
        RecyclerView historyList = laidOut(historyPage.getView(), R.id.all_history);
        assertEquals(Arrays.asList("Two", "One"), texts(historyList, R.id.title11));
        RecyclerView bookmarkList = laidOut(bookmarkPage.getView(), R.id.all_bookmark);
        assertEquals(Arrays.asList("Beta", "Alpha"), texts(bookmarkList, R.id.title));

        // History row 1 of Two, One is One; bookmark row 0 of Beta, Alpha is Beta.
        historyList.getChildAt(1).performClick();
        assertBrowserOpened("https://one.test/");
        bookmarkList.getChildAt(0).performClick();
        assertBrowserOpened("https://beta.test/");
    }

    @Test
    public void backKeyGoesThroughExitAdAndBackButtonClosesAtOnce() throws Exception {
        start();
        bookmark("Alpha", "https://alpha.test/", "Beta", "https://beta.test/");
        history("One", "https://one.test/", "Two", "https://two.test/");
        Activity[] screens = {open(R.id.relBookmars, Bookmark_Activity.class),
                open(R.id.relHistory, History_Activity.class)};
        // Each screen finishes on the back key.
        for (Activity screen : screens) {
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
        screens = new Activity[]{open(R.id.relBookmars, Bookmark_Activity.class),
                open(R.id.relHistory, History_Activity.class)};
        // The on-screen back control finishes each screen too.
        for (Activity screen : screens) {
            screen.findViewById(R.id.back).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
