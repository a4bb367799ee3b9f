/*
 * Exercises the tab switcher of Main_Activity against the tabs kept in TabStore. Each test starts
 * from an empty static tab list and index 0, builds the activity, and drives it by tapping views
 * and then idling the main looper. Helpers read and write the store directly, so a test can seed
 * tabs before start() or check what the activity saved. Assertions cover the static list, the
 * count label, the switcher's visibility and the rows of its RecyclerView.
 */
package app.browser.core.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.smarttools.xbrowser.videodownloader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

import app.browser.BrowserFragment;
import app.browser.core.utils.BitmapUtils;

/** The tab switcher of Main_Activity. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * Localized home-screen title read in setUp; a tab with this title and an empty URL is what
     * the activity uses for the home screen.
     */
    private String home;

    @Before
    public void setUp() {
        // Background AsyncTask work runs on the calling thread, so anything a task saves or loads
        // is already done when a click or idle() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // tabList and currentTabIndex are static on Main_Activity and could otherwise carry one
        // test's tabs into the next.
        Main_Activity.tabList.clear();
        Main_Activity.currentTabIndex = 0;
        home = RuntimeEnvironment.getApplication().getString(R.string.HOME_SCREEN);
    }

    @After
    public void tearDown() {
        // Undoes the executor override so it does not reach tests outside this class.
        ShadowPausedAsyncTask.reset();
    }

    /**
     * The main looper is paused, so posted work such as fragment transactions and view updates
     * only runs once it is idled.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Main_Activity start() {
        // setup() takes the activity through create, start, resume and visible; the idle that
        // follows runs whatever those steps posted.
        Main_Activity activity = Robolectric.buildActivity(Main_Activity.class).setup().get();
        idle();
        return activity;
    }

    private static void click(Main_Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Each call opens its own TabStore, and the finally closes it even when getTabs throws.
     */
    private static List<TabItem> stored() {
        TabStore store = new TabStore(RuntimeEnvironment.getApplication());
        try {
            return store.getTabs();
        } finally {
            store.close();
        }
    }

    /**
     * The image may be null; pickingATabOpensItsPageOrTheHomeScreen saves tabs without a
     * thumbnail.
     */
    private static void store(String title, String url, byte[] image) {
        TabItem tab = new TabItem();
        tab.setTitle(title);
        tab.setUrl(url);
        tab.setBitmap(image);
        TabStore store = new TabStore(RuntimeEnvironment.getApplication());
        store.save(tab);
        store.close();
    }

    /** Lays the switcher's list out and returns the row at the position. */
    private static View row(int position) {
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // this the lookup below finds nothing.
        RecyclerView list = Main_Activity.tabsRecyclerView;
        // The fixed 1080 by 4000 pixel size is tall enough that the few rows these tests use are
        // all laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // findViewHolderForAdapterPosition returns null for a position with no laid-out row, and
        // itemView would then throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void pressDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    @Test
    public void withNoStoredTabsOneHomeTabStandsIn() {
        start();
        assertEquals(1, Main_Activity.tabList.size());
        assertEquals(home, Main_Activity.tabList.get(0).getTitle());
        assertEquals("", Main_Activity.tabList.get(0).getUrl());
        assertEquals("1", Main_Activity.tabCountText.getText().toString());
        // The single home tab is also written to the store, so the store and the list agree from
        // the first launch.
        assertEquals(1, stored().size());
    }

    @Test
    public void storedTabsLoadWithTitleAndThumbnail() {
        // The 8 by 8 bitmap is stored as bytes through BitmapUtils, which gives the first row a
        // thumbnail to draw.
        store("Example", "https://example.com/",
                BitmapUtils.bitmapToBytes(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // Three million zero bytes, saved second, so it loads at index 1 because the tabs load in
        // the order they were saved.
        store("Big", "https://example.org/", new byte[3_000_000]);
        start();
        assertEquals(2, Main_Activity.tabList.size());
        assertEquals("2", Main_Activity.tabCountText.getText().toString());
        // A full-screen picture larger than a database row may hold is read back whole.
        assertEquals(3_000_000, Main_Activity.tabList.get(1).getBitmap().length);
        // Only the first row is checked because the large tab's bytes are not a decodable picture.
        View row = row(0);
        assertEquals("Example", ((TextView) row.findViewById(R.id.tab_row_title)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.tab_row_thumbnail)).getDrawable());
    }

    @Test
    public void showTabsStoresTheHomeScreenAndOpensTheSwitcher() {
        Main_Activity activity = start();
        assertEquals(View.GONE, Main_Activity.tabView.getVisibility());
        click(activity, R.id.imgShowTab);
        assertEquals(View.VISIBLE, Main_Activity.tabView.getVisibility());
        // Opening the switcher captures the current screen into the current tab, so the home tab
        // gains a bitmap both in the store and in the list.
        TabItem tab = stored().get(0);
        assertEquals(home, tab.getTitle());
        assertEquals("", tab.getUrl());
        assertNotNull(tab.getBitmap());
        assertNotNull(Main_Activity.tabList.get(0).getBitmap());
    }

    @Test
    public void addTabListsANewCurrentHomeTabAndClosesTheSwitcher() {
        Main_Activity activity = start();
        click(activity, R.id.imgShowTab);
        click(activity, R.id.add_tab);
        assertEquals(View.GONE, Main_Activity.tabView.getVisibility());
        assertEquals(2, Main_Activity.tabList.size());
        assertEquals("2", Main_Activity.tabCountText.getText().toString());
        // The new tab becomes current at index 1, one past the first tab.
        assertEquals(1, Main_Activity.currentTabIndex);
        assertEquals(home, stored().get(1).getTitle());
        // The next capture goes to the new tab, not over the first one.
        click(activity, R.id.imgShowTab);
        assertEquals(2, stored().size());
    }

    @Test
    public void closeAllLeavesOneHomeTabAfterYesAndNothingChangesAfterNo() {
        Main_Activity activity = start();
        // A second tab is added first so that "No" can be seen to keep two tabs; add_tab closes
        // the switcher, so it is opened again before close-all.
        click(activity, R.id.add_tab);
        click(activity, R.id.imgShowTab);
        click(activity, R.id.cloasall);
        // Negative is "No": the store, the list and the open switcher must all be left as they
        // were.
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, stored().size());
        assertEquals(2, Main_Activity.tabList.size());
        assertEquals(View.VISIBLE, Main_Activity.tabView.getVisibility());

        click(activity, R.id.cloasall);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.GONE, Main_Activity.tabView.getVisibility());
        assertEquals(1, Main_Activity.tabList.size());
        assertEquals(home, Main_Activity.tabList.get(0).getTitle());
        assertEquals("1", Main_Activity.tabCountText.getText().toString());
        assertEquals(1, stored().size());
        // The switcher opens again on the one tab left.
        click(activity, R.id.imgShowTab);
        assertEquals(View.VISIBLE, Main_Activity.tabView.getVisibility());
    }

    @Test
    public void pickingATabOpensItsPageOrTheHomeScreen() {
        // A home tab is one whose URL is empty, which sends the pick at row 0 to the home screen
        // instead of the browser.
        store(home, "", null);
        store("Example", "https://example.com/", null);
        Main_Activity activity = start();
        click(activity, R.id.imgShowTab);
        row(1).performClick();
        idle();
        assertEquals(1, Main_Activity.currentTabIndex);
        assertEquals(View.GONE, Main_Activity.tabView.getVisibility());
        // The URL saved with the tab reaches the browser fragment through its static pageUrl.
        assertEquals("https://example.com/", BrowserFragment.pageUrl);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Browser").isVisible());

        click(activity, R.id.imgShowTab);
        row(0).performClick();
        idle();
        assertEquals(0, Main_Activity.currentTabIndex);
        assertEquals(View.GONE, Main_Activity.tabView.getVisibility());
        // Going back to the home tab removes the fragment tagged "Browser" instead of only hiding
        // it.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Browser"));
    }

    @Test
    public void backWithTheSwitcherOpenClosesIt() {
        Main_Activity activity = start();
        click(activity, R.id.imgShowTab);
        // With the switcher open, back only closes it, so the activity is not finishing.
        activity.onBackPressed();
        idle();
        assertEquals(View.GONE, Main_Activity.tabView.getVisibility());
        assertFalse(activity.isFinishing());
    }
}
