/*
 * Drives the settings section of Main_Activity and the screens its rows start. setUp saves a
 * Setting_Modal with mobile mode off and incognito on through PreferenceHelper2, builds the
 * activity, and then opens the section from the bottom navigation. Rows are looked up inside the
 * MainSetting_Fragment that is showing. The search-engine, language and how-to screens are built
 * from the intents the rows start, or built on their own to check what they read from storage.
 * Labels that depend on those screens refresh on a pause and resume of the main activity.
 */
package com.dalveria.videodownloader.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Activity.HowToDownload_Activity;
import com.dalveria.videodownloader.Activity.Language_Activity;
import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Activity.SearchEngineActivity;
import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.smarttools.xbrowser.videodownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.browser.BrowserFragment;
import app.browser.core.history.HistoryStore;
import app.download.settings.PreferenceHelper2;

/** The settings section and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Kept so tests can pause, resume or destroy the main activity after setUp.
     */
    private ActivityController<Main_Activity> controller;
    private Main_Activity main;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Saved before the activity is built, so the section shows these values and not the
        // defaults: mobile off, incognito on.
        Setting_Modal stored = new Setting_Modal();
        stored.setMobile(false);
        stored.setIncognitoOn(true);
        new PreferenceHelper2(org.robolectric.RuntimeEnvironment.getApplication()).saveSetting(stored);
        controller = Robolectric.buildActivity(Main_Activity.class).setup();
        main = controller.get();
        click(main.findViewById(R.id.navigation_settings));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    /**
     * Searches the activity's fragments for the settings section and looks the view up inside it,
     * so views with the same id elsewhere in the activity are not matched.
     */
    private View row(int id) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainSetting_Fragment) {
                return f.requireView().findViewById(id);
            }
        }
        // Thrown when the settings section is not among the activity's fragments.
        throw new AssertionError("no settings section");
    }

    private String text(int id) {
        return ((TextView) row(id)).getText().toString();
    }

    /** Taps a row and returns the outside screen it started. */
    private Intent started(int id) {
        click(row(id));
        // Takes the next intent started from the main activity, so each call sees only the screen
        // its own tap started.
        return shadowOf(main).getNextStartedActivity();
    }

    private void resumeMain() {
        // The section refreshes its labels on resume, so a pause and resume is how a choice made
        // on another screen shows up here.
        controller.pause().resume();
        idle();
    }

    @Test
    public void sectionShowsLabelsVersionFolderSwitchesEngineAndLanguage() {
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragments).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.relbottom).getVisibility());
        assertEquals(main.getLocalizedString(R.string.settings), text(R.id.title));
        // Version and download folder come from the app itself; the folder label only has to end
        // in the folder name.
        assertEquals("1.0", text(R.id.lbl_version));
        assertTrue(text(R.id.down_desc).endsWith("/Video Downloader"));
        assertFalse(((CompoundButton) row(R.id.switch_mobile)).isChecked());
        assertTrue(((CompoundButton) row(R.id.incognito_Mode_switch)).isChecked());
        // Google is the engine when none has been chosen; setUp's saved setting does not name one.
        assertEquals("Google", text(R.id.lbl_search_engine));
        assertEquals("English", text(R.id.lbl_language));
    }

    @Test
    public void switchesStoreAtOnceAndTheBrowserHonoursIncognito() {
        // Each switch writes to storage as soon as it changes, so a fresh PreferenceHelper2
        // already reads the new value.
        click(row(R.id.switch_mobile));
        assertTrue(new PreferenceHelper2(main).getSetting().isMobile());
        click(row(R.id.incognito_Mode_switch));
        assertFalse(new PreferenceHelper2(main).getSetting().getIncognitoOn());
        // A second tap turns incognito back on for the browsing step below.
        click(row(R.id.incognito_Mode_switch));

        click(main.findViewById(R.id.navigation_home));
        Main_Activity.searchEditText.setText("https://example.com/");
        click(main.findViewById(R.id.search));
        // The page load is simulated by calling onPageFinished on the current WebView's client,
        // which is where a visited page would be added to history.
        shadowOf(BrowserFragment.currentWebView).getWebViewClient()
                .onPageFinished(BrowserFragment.currentWebView, "https://example.com/");
        // With incognito on, the finished page leaves history empty.
        assertTrue(new HistoryStore(main).getAllHistory().isEmpty());
    }

    @Test
    public void searchEngineIsChosenAloneStoredShownAndBackLeaves() {
        Intent intent = started(R.id.linear_search_engine);
        assertEquals(SearchEngineActivity.class.getName(), intent.getComponent().getClassName());
        SearchEngineActivity engines = Robolectric.buildActivity(SearchEngineActivity.class, intent).setup().get();
        // The screen started from the row shows the stored engine, here the default Google.
        assertTrue(engines.googleCheckBox.isChecked());
        // Tapping Bing's row checks Bing and unchecks Google, so only one engine is checked at a
        // time, and the choice is stored at once.
        click(engines.bingLayout);
        assertTrue(engines.bingCheckBox.isChecked());
        assertFalse(engines.googleCheckBox.isChecked());
        assertEquals(0xFFFFFFFF, engines.bingText.getCurrentTextColor());
        assertEquals(0xFF000000, engines.googleText.getCurrentTextColor());
        assertEquals("Bing", new PreferenceHelper2(main).getSetting().getSearchEngine());

        // Built without the row's intent, so the checked box can only come from the stored engine.
        SearchEngineActivity again = Robolectric.buildActivity(SearchEngineActivity.class).setup().get();
        assertTrue(again.bingCheckBox.isChecked());
        assertFalse(again.googleCheckBox.isChecked());
        resumeMain();
        assertEquals("Bing", text(R.id.lbl_search_engine));

        again.onBackPressed();
        idle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void switchAfterAnEngineChangeKeepsTheEngineAndSettingsOutliveMainsPrefsWipe() {
        // The engine is changed on its own screen while settings stay open.
        Robolectric.buildActivity(SearchEngineActivity.class).setup().get().yahooLayout.performClick();
        // Toggling the switch saves the whole setting, and the engine must stay Yahoo rather than
        // be overwritten by the section's older copy.
        click(row(R.id.switch_mobile));
        assertEquals("Yahoo", new PreferenceHelper2(main).getSetting().getSearchEngine());
        // Destroying the main activity must not remove these settings, which are read back
        // afterwards.
        controller.pause().stop().destroy();
        Setting_Modal kept = new PreferenceHelper2(main).getSetting();
        assertEquals("Yahoo", kept.getSearchEngine());
        assertTrue(kept.isMobile());
    }

    @Test
    public void languageScreenHighlightsStoresAndLabelsFollow() {
        Intent intent = started(R.id.linear_language);
        assertEquals(Language_Activity.class.getName(), intent.getComponent().getClassName());
        Language_Activity screen = Robolectric.buildActivity(Language_Activity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.language_list);
        // The list is given a fixed size and laid out so its rows get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        TextView english = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text1);
        assertEquals("English", english.getText().toString());
        // The stored or default language, English, is shown highlighted at position 0.
        assertEquals(0xFFFFFFFF, english.getCurrentTextColor());

        click(list.findViewHolderForAdapterPosition(1).itemView);
        // Laid out again so the rows rebind and show the new selection after the click.
        list.layout(0, 0, 1000, 3000);
        assertTrue(screen.languages.get(1).isSelected());
        assertFalse(screen.languages.get(0).isSelected());
        // The choice goes into the main activity's language preferences as a display name under
        // DefaultLangname and a code under DefaultLang.
        assertEquals("Español", main.languagePreferences.preferences.getString("DefaultLangname", null));
        assertEquals("es", main.languagePreferences.preferences.getString("DefaultLang", null));
        // Localized strings follow the stored code straight away, even for a platform string.
        assertEquals("Cancelar", main.getLocalizedString(android.R.string.cancel));
        resumeMain();
        assertEquals("Español", text(R.id.lbl_language));
        assertEquals("Idioma", text(R.id._language));
        // Choosing English again, then resuming, puts the labels back into English.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        resumeMain();
        assertEquals("Language", text(R.id._language));
    }

    @Test
    public void clearCacheAndClearHistory() {
        HistoryStore history = new HistoryStore(main);
        // One history entry, so the clear can be seen to empty it.
        history.addHistory("Example", "https://example.com/");
        click(row(R.id.history_clear));
        assertTrue(history.getAllHistory().isEmpty());
        assertEquals("History cleared", ShadowToast.getTextOfLatestToast());

        // A page is loaded first so that BrowserFragment.currentWebView exists when the cache row
        // is tapped.
        click(main.findViewById(R.id.navigation_home));
        Main_Activity.searchEditText.setText("https://example.com/");
        click(main.findViewById(R.id.search));
        click(main.findViewById(R.id.navigation_settings));
        click(row(R.id.clr_cache));
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
        // Clearing the cache is done on the current WebView of the browser.
        assertTrue(shadowOf(BrowserFragment.currentWebView).wasClearCacheCalled());
    }

    @Test
    public void howToUseShowsFourPagesWithDotsSkipAndBack() {
        Intent intent = started(R.id.lbl_how_to_use);
        assertEquals(HowToDownload_Activity.class.getName(), intent.getComponent().getClassName());
        HowToDownload_Activity intro = Robolectric.buildActivity(HowToDownload_Activity.class, intent).setup().get();
        // Four intro pages and one dot for each page.
        assertEquals(4, intro.viewPager.getAdapter().getCount());
        assertEquals(4, intro.dotViews.size());
        intro.viewPager.setCurrentItem(2);
        idle();
        for (int i = 0; i < 4; i++) {
            ImageView dot = intro.dotViews.get(i);
            // Only the dot of the current page, index 2, uses the "on" drawable; the other three
            // use "off".
            assertEquals(i == 2 ? R.drawable.settings_dot_on : R.drawable.settings_dot_off,
                    shadowOf(dot.getDrawable()).getCreatedFromResId());
        }
        click(intro.skipView);
        assertTrue(intro.isFinishing());

        // Built without an intent, to show that back alone also finishes the screen.
        HowToDownload_Activity other = Robolectric.buildActivity(HowToDownload_Activity.class).setup().get();
        other.onBackPressed();
        idle();
        assertTrue(other.isFinishing());
    }

    @Test
    public void outsideRowsStartTheirActivities() {
        // The store address for this package; both the rate row and the update row open it.
        String store = "market://details?id=" + main.getPackageName();
        Intent rate = started(R.id.settings_rateus);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());

        Intent share = started(R.id.settings_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps a SEND intent whose text ends with the package name.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(main.getPackageName()));

        Intent mail = started(R.id.lbl_feedback);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getDataString());

        assertEquals("https://example.com/privacy", started(R.id.lbl_privacy_policy).getDataString());
        assertEquals(store, started(R.id.linear_check_for_update).getDataString());
    }

    @Test
    public void backAndTheHomeButtonShowHomeAgain() {
        // The section's back arrow hides the container of sections.
        click(row(R.id.back));
        assertEquals(View.GONE, main.findViewById(R.id.fragments).getVisibility());
        click(main.findViewById(R.id.navigation_settings));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragments).getVisibility());
        // The home navigation button hides the container just as the back arrow does.
        click(main.findViewById(R.id.navigation_home));
        assertEquals(View.GONE, main.findViewById(R.id.fragments).getVisibility());
    }
}
