/*
 * Drives the browser inside Main_Activity under Robolectric: quick links, the search box, page
 * history and back keys, history recording, bookmarking, the home menu popup, the downloads badge
 * and the download listener. A fresh Main_Activity is built before each test, and AsyncTask work
 * runs inline so stored data is ready as soon as a call returns. Checks go through static state
 * shared with the app: Main_Activity.fragmentManager, searchEditText and browserFragment, and
 * BrowserFragment.currentWebView, browserView and pageUrl. The WebView is Robolectric's shadow, so
 * loaded addresses and history entries are recorded rather than fetched.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Bookmark.Bookmark_Activity;
import com.dalveria.videodownloader.History.History_Activity;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.dalveria.videodownloader.Service.DownloadService;
import com.dalveria.videodownloader.Service.DownloadsTest;
import com.dalveria.videodownloader.WebApplication;
import com.smarttools.xbrowser.videodownloader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.bookmark.BookmarkDatabase;
import app.browser.core.history.HistoryStore;
import app.download.settings.PreferenceHelper2;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The browser as Main_Activity opens it. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private Main_Activity main;

    @Before
    public void setUp() {
        // Runs AsyncTask work on the calling thread at once, so database reads and writes finish
        // before the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = Robolectric.buildActivity(Main_Activity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that fail midway.
        DownloadsTest.snackbarEnds();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /**
     * The browser counts as shown only when the tagged fragment exists and is visible, since
     * leaving it with back keeps the fragment but hides it.
     */
    private boolean browserShown() {
        Fragment browser = Main_Activity.fragmentManager.findFragmentByTag("Browser");
        return browser instanceof BrowserFragment && browser.isVisible();
    }

    private String loaded() {
        // Reads the address the shadow WebView last received through loadUrl; the page itself is
        // never fetched.
        return shadowOf(BrowserFragment.currentWebView).getLastLoadedUrl();
    }

    private void search(String text) {
        Main_Activity.searchEditText.setText(text);
        click(R.id.search);
    }

    /**
     * Walks the view tree depth first and stops at the first TextView whose text equals the given
     * string exactly.
     */
    private boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void startShowsQuickLinkLabels() {
        for (String label : new String[]{"Google", "Dailymotion", "Facebook", "Instagram", "Veoh"}) {
            assertTrue(label, shows(main.findViewById(R.id.rv_main), label));
        }
    }

    @Test
    public void quickLinksOpenTheirAddress() {
        // ids and urls are parallel arrays: quick link i must load urls[i].
        int[] ids = {R.id.linearGoogle, R.id.dailymotion, R.id.facebook, R.id.linearInstagram, R.id.vimeo};
        String[] urls = {"https://www.google.com/", "https://www.dailymotion.com/", "https://m.facebook.com/",
                "https://www.instagram.com/instagram/?hl=en", "https://veoh.com"};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            assertTrue(browserShown());
            assertEquals(urls[i], loaded());
            // Back leaves the browser, so the next quick link starts from the home screen.
            main.onBackPressed();
            idle();
            assertFalse(browserShown());
        }
    }

    @Test
    public void searchBoxOpensAddressesAndSearches() {
        search("example.org/page");
        assertEquals("https://example.org/page", loaded());
        search("http://example.org:8080/a");
        assertEquals("http://example.org:8080/a", loaded());
        search("funny cats");
        // Text that is not an address becomes a search on the default engine, with the space
        // encoded as %20.
        assertEquals("https://www.google.com/search?q=funny%20cats", loaded());
        // The engine is read from the saved setting, so switching it here changes the next
        // search's address.
        PreferenceHelper2 settings = new PreferenceHelper2(main);
        Setting_Modal setting = settings.getSetting();
        setting.setSearchEngine(main.getString(R.string.duck_duck_go));
        settings.saveSetting(setting);
        Main_Activity.searchEditText.setText("cats");
        // Enter is sent as a down and an up event, and the search runs from the key listener
        // rather than the search button.
        Main_Activity.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Main_Activity.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals("https://duckduckgo.com/?q=cats", loaded());
        main.onBackPressed();
        idle();
        // Whitespace-only text opens no page and shows the empty-search message instead.
        search("   ");
        assertFalse(browserShown());
        assertTrue(shows(main.getWindow().getDecorView(), main.getString(R.string.browser_empty_search)));
    }

    @Test
    public void searchOverASectionLeavesItForThePage() {
        // The settings section fills R.id.fragments; a search must hide it and show the main
        // fragment holding the browser.
        click(R.id.settings);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragments).getVisibility());
        search("example.org");
        assertEquals(View.GONE, main.findViewById(R.id.fragments).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_fragment).getVisibility());
        assertTrue(browserShown());
        assertEquals("https://example.org", loaded());
    }

    @Test
    public void backAndForwardWalkHistoryThenLeave() {
        click(R.id.linearGoogle);
        WebView webView = BrowserFragment.currentWebView;
        // The engine records each visited page.
        for (String url : new String[]{"https://www.google.com/", "https://b.example/", "https://c.example/"}) {
            shadowOf(webView).pushEntryToHistory(url);
        }
        click(R.id.first);
        assertEquals("https://b.example/", webView.getUrl());
        // ... and hands the focused page's keys to its key listener.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // Returns true when the WebView could go back, consuming the key.
        assertTrue(Main_Activity.browserFragment.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        assertEquals("https://www.google.com/", webView.getUrl());
        click(R.id.second);
        assertEquals("https://b.example/", webView.getUrl());
        assertTrue(Main_Activity.browserFragment.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        // At the first entry there is nothing to go back to, so the key is not consumed.
        assertFalse(Main_Activity.browserFragment.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        main.onBackPressed();
        idle();
        assertFalse(browserShown());
        click(R.id.linearGoogle);
        // With a fresh page and no earlier entry, the back control leaves the browser instead of
        // stepping back.
        click(R.id.first);
        assertFalse(browserShown());
    }

    @Test
    public void finishedPagesGoToHistoryUnlessIncognito() {
        click(R.id.linearGoogle);
        WebView webView = BrowserFragment.currentWebView;
        // The client's page-finished callback is what records history; a shadow WebView never
        // calls it by itself.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://www.google.com/");
        HistoryStore store = new HistoryStore(main);
        assertEquals(1, store.getAllHistory().size());
        assertEquals("https://www.google.com/", store.getAllHistory().get(0).link);
        PreferenceHelper2 settings = new PreferenceHelper2(main);
        Setting_Modal setting = settings.getSetting();
        setting.setIncognitoOn(true);
        settings.saveSetting(setting);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://secret.example/");
        // The count stays at 1 while incognito is on.
        assertEquals(1, store.getAllHistory().size());
    }

    @Test
    public void bookmarkControlSavesPageOnce() {
        click(R.id.dailymotion);
        View bookmark = BrowserFragment.browserView.findViewById(R.id.browser_bookmark);
        // A second tap on an already bookmarked page adds no row and no preference entry.
        bookmark.performClick();
        bookmark.performClick();
        assertEquals(1, new BookmarkDatabase(main).getBookmarks().size());
        assertEquals("[\"https://www.dailymotion.com/\"]",
                main.getSharedPreferences("PREFERENCES", 0).getString(BrowserFragment.LINKS_KEY, null));
        // onResume rebuilds Main_Activity.bookmarkList from the stored bookmarks; each entry is a
        // map read with linkKey.
        main.onResume();
        assertEquals(1, Main_Activity.bookmarkList.size());
        assertEquals("https://www.dailymotion.com/", Main_Activity.bookmarkList.get(0).get(Main_Activity.linkKey));
    }

    /**
     * Opens the home menu popup and returns its view so a test can reach rows and switches inside
     * it.
     */
    private View menu() {
        click(R.id.imgHomeMenu);
        assertTrue(main.homeMenuPopup.isShowing());
        return main.popupView;
    }

    /**
     * Each menu row must close the popup after its action.
     */
    private void menuClick(int id) {
        menu().findViewById(id).performClick();
        idle();
        assertFalse(main.homeMenuPopup.isShowing());
    }

    @Test
    public void homeMenuItems() {
        // With no page open, copy link shows the no-page message.
        menuClick(R.id.relCopyLink);
        assertTrue(shows(main.getWindow().getDecorView(), main.getString(R.string.browser_no_page)));
        click(R.id.linearInstagram);
        menuClick(R.id.relCopyLink);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.instagram.com/instagram/?hl=en", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        menuClick(R.id.relShare);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://www.instagram.com/instagram/?hl=en",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        ((Switch) menu().findViewById(R.id.switchDesktopMode)).setChecked(true);
        assertFalse(main.homeMenuPopup.isShowing());
        assertTrue(new PreferenceHelper2(main).getSetting().getDesktopModeOn());
        assertEquals(BrowserFragment.DESKTOP_USER_AGENT, BrowserFragment.currentWebView.getSettings().getUserAgentString());
        ((Switch) menu().findViewById(R.id.switchIncognitoMode)).setChecked(true);
        assertTrue(new PreferenceHelper2(main).getSetting().getIncognitoOn());
        menuClick(R.id.relHistory);
        assertEquals(History_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menuClick(R.id.relBookmars);
        assertEquals(Bookmark_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        new HistoryStore(main).addHistory("A", "https://a.example/");
        // Called before the clear so the history-cleared message looked for below is the one this
        // click shows.
        DownloadsTest.snackbarEnds();
        menuClick(R.id.relClearHistory);
        assertEquals(0, new HistoryStore(main).getAllHistory().size());
        assertTrue(shows(main.getWindow().getDecorView(), main.getString(R.string.browser_history_cleared)));
        menuClick(R.id.relSetting);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragments).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.relbottom).getVisibility());
    }

    @Test
    public void refreshDownloadsShowsDownloadingCount() {
        click(R.id.linearGoogle);
        BrowserFragment browser = Main_Activity.browserFragment;
        TextView count = BrowserFragment.browserView.findViewById(R.id.browser_downloads);
        assertEquals(View.GONE, count.getVisibility());
        // Two rows: one with the pause value 0 and one with 1; the badge counts one of them.
        for (int pause = 0; pause < 2; pause++) {
            Download_Modal row = new Download_Modal();
            row.setName("a" + pause + ".mp4");
            row.setIsInPause(pause);
            browser.downloadStore.insertDownload(row);
        }
        browser.refreshDownloads();
        assertEquals(View.VISIBLE, count.getVisibility());
        // The badge text is the format string browser_downloads_count filled with 1.
        assertEquals(main.getString(R.string.browser_downloads_count, 1), count.getText().toString());
    }

    @Test
    public void offeredFileGoesToDownloadService() throws Exception {
        // Paired with releaseFileDownloader in the finally block, so it is undone even when an
        // assertion fails.
        DownloadsTest.bindFileDownloader(RuntimeEnvironment.getApplication());
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("data"));
            server.start();
            // The browser hands offered files to the service stored on the application instance.
            WebApplication.getInstance().downloadService = Robolectric.buildService(DownloadService.class).create().get();
            click(R.id.linearGoogle);
            String url = server.url("/clip.mp4").toString();
            // Simulates the page offering a file; the name clip.mp4 comes from the
            // content-disposition header rather than the URL path.
            shadowOf(BrowserFragment.currentWebView).getDownloadListener()
                    .onDownloadStart(url, "agent", "attachment; filename=\"clip.mp4\"", "video/mp4", 4);
            // Row 0 of the browser's download store is the single file offered above.
            Download_Modal row = Main_Activity.browserFragment.downloadStore.getAllDownloads().get(0);
            assertEquals(url, row.getUrl());
            assertEquals("clip.mp4", row.getName());
            assertNotNull(ShadowToast.getTextOfLatestToast());
        } finally {
            DownloadsTest.releaseFileDownloader();
        }
    }
}
