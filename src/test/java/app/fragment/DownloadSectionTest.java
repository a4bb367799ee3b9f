/*
 * Drives the downloads section of Main_Activity over real folders under the public Downloads
 * directory. setUp makes two empty files in each of the Video, Image and Audio folders under a
 * directory named after the app, then builds the activity; open() reaches the section through the
 * bottom navigation. The three pager pages list those folders in order, and tests read a page's
 * names straight from its list adapter while checking the tab highlight, delete-all and the ways
 * back out. One test feeds activity results to the MediaStore deletion path.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Fragment.Download_Fragment;
import com.smarttools.xbrowser.videodownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadSectionTest {
    /**
     * Text colour of the chosen tab label; BLACK below is the colour of every label not chosen.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;
    /**
     * Fragment class shown at each pager position, indexed like the pager: 0 video, 1 image, 2
     * other.
     */
    private static final Class<?>[] PAGES = {VideoListFragment.class, ImageListFragment.class,
            OtherListFragment.class};
    private File base;
    private Main_Activity activity;

    @Before
    public void setUp() throws Exception {
        // Root of the app's download folders; the subfolders below it are the ones the pages read.
        base = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // The Audio folder is what the "other" page lists, as the test that empties it shows.
        for (String name : new String[]{"Video/a.mp4", "Video/b.mp4", "Image/a.jpg", "Image/b.jpg",
                "Audio/a.mp3", "Audio/b.mp3"}) {
            File file = new File(base, name);
            file.getParentFile().mkdirs();
            // createNewFile returns false for a file that already exists, so this also fails if a
            // file was left behind by an earlier run.
            assertTrue(file.createNewFile());
        }
        // startPage is static and picks the page the section opens on; opensOnStartPageWithLabels
        // sets it to 1, so every test starts again from 0.
        Download_Fragment.startPage = 0;
        // The tab tasks run at once, so that none ends after the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(Main_Activity.class).setup().get();
    }

    /**
     * The section is looked up by its fragment tag only after the click's transaction has run in
     * idle().
     */
    private Download_Fragment open() {
        activity.findViewById(R.id.navigation_download).performClick();
        idle();
        return (Download_Fragment) activity.getSupportFragmentManager().findFragmentByTag("Download");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the pager to the position so its fragment exists, then returns the file names its list
     * adapter holds, in adapter order.
     */
    private static List<String> page(Download_Fragment section, int position) {
        section.viewPager.setCurrentItem(position);
        idle();
        // The pager's pages are children of the section, so they are found in its child fragment
        // manager by their exact class from PAGES.
        for (Fragment f : section.getChildFragmentManager().getFragments()) {
            if (f.getClass() == PAGES[position]) {
                ListAdapter adapter = ((FileListFragment) f).listView.getAdapter();
                List<String> names = new ArrayList<>();
                for (int i = 0; i < adapter.getCount(); i++) {
                    names.add((String) adapter.getItem(i));
                }
                return names;
            }
        }
        // Reached when no child fragment has the class for that position, for example when the
        // page was never created.
        throw new AssertionError("no page " + position);
    }

    /**
     * The highlight is only the text colour: the chosen label must be WHITE and every other one
     * BLACK.
     */
    private static void assertChosen(TextView chosen, TextView... others) {
        assertEquals(WHITE, chosen.getCurrentTextColor());
        for (TextView other : others) {
            assertEquals(BLACK, other.getCurrentTextColor());
        }
    }

    @Test
    public void opensOnStartPageWithLabels() {
        // Set before opening, so the section reads it when it builds its pager and opens on the
        // image page.
        Download_Fragment.startPage = 1;
        Download_Fragment section = open();
        assertTrue(section.isResumed());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragments).getVisibility());
        assertEquals(1, section.viewPager.getCurrentItem());
        assertChosen(section.imageTab, section.videoTab, section.otherTab);
        assertEquals(activity.getLocalizedString(R.string.downloaded), section.titleText.getText().toString());
        assertEquals(activity.getLocalizedString(R.string.video1), section.videoTab.getText().toString());
        assertEquals(activity.getLocalizedString(R.string.image1), section.imageTab.getText().toString());
        assertEquals(activity.getLocalizedString(R.string.other), section.otherTab.getText().toString());
    }

    @Test
    public void eachPageListsItsFolderAndAnEmptyFolderGivesAnEmptyPage() {
        // Empties Audio before the section opens, so the third page starts with no entries at all.
        for (File file : new File(base, "Audio").listFiles()) {
            assertTrue(file.delete());
        }
        Download_Fragment section = open();
        assertEquals(Arrays.asList("a.mp4", "b.mp4"), page(section, 0));
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), page(section, 1));
        assertEquals(new ArrayList<String>(), page(section, 2));
    }

    @Test
    public void tabsAndSwipesMoveThePageAndHighlight() {
        Download_Fragment section = open();
        section.imageTab.performClick();
        idle();
        assertEquals(1, section.viewPager.getCurrentItem());
        assertChosen(section.imageTab, section.videoTab, section.otherTab);
        section.otherTab.performClick();
        idle();
        assertEquals(2, section.viewPager.getCurrentItem());
        assertChosen(section.otherTab, section.videoTab, section.imageTab);
        section.videoTab.performClick();
        idle();
        assertEquals(0, section.viewPager.getCurrentItem());
        assertChosen(section.videoTab, section.imageTab, section.otherTab);
        // a swipe ends in the same page listener
        section.viewPager.setCurrentItem(1, true);
        idle();
        assertChosen(section.imageTab, section.videoTab, section.otherTab);
    }

    @Test
    public void deleteAllAsksThenEmptiesOnlyThePageShown() {
        Download_Fragment section = open();
        // Selects the image page, which decides the one folder delete-all will empty.
        page(section, 1);
        section.deleteAllButton.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Before confirming, both image files are still there, so the button alone deletes
        // nothing.
        assertEquals(2, new File(base, "Image").listFiles().length);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, new File(base, "Image").listFiles().length);
        assertEquals(new ArrayList<String>(), page(section, 1));
        // The other two folders and their pages keep both files each.
        assertEquals(Arrays.asList("a.mp4", "b.mp4"), page(section, 0));
        assertEquals(Arrays.asList("a.mp3", "b.mp3"), page(section, 2));
    }

    @Test
    public void backArrowAndBackKeyCloseTheSection() {
        open();
        activity.findViewById(R.id.back).performClick();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.fragments).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_fragment).getVisibility());
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragments).getVisibility());
        // A back key is a down and then an up event; the pair together closes the section.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.fragments).getVisibility());
        // Back closed the section instead of leaving the app.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void platformConfirmedDeletionsRemoveEachEntryWithItsToast() {
        ContentResolver resolver = activity.getContentResolver();
        List<Uri> uris = new ArrayList<>();
        // Three MediaStore rows with no file behind them: two go in the primary list and one in
        // the secondary list.
        for (String name : new String[]{"a.jpg", "b.jpg", "c.mp4"}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            uris.add(resolver.insert(MediaStore.Files.getContentUri("external"), values));
        }
        Main_Activity.deleteUrisPrimary = new ArrayList<>(uris.subList(0, 2));
        Main_Activity.deleteUrisSecondary = new ArrayList<>(uris.subList(2, 3));
        // Request codes 3 and 5 pick the primary and secondary lists; the cancelled result comes
        // first and must delete nothing, which only the later OK results do.
        activity.onActivityResult(3, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(3, Activity.RESULT_OK, null);
        activity.onActivityResult(5, Activity.RESULT_OK, null);
        for (Uri uri : uris) {
            assertEquals(0, resolver.query(uri, null, null, null, null).getCount());
        }
        // One toast for each of the three entries removed, so the cancelled result added none.
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
