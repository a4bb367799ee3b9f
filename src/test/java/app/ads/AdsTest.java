/*
 * Drives AdManager through real screens under Robolectric, checking the stored config, banner,
 * native, exit, splash, rate and back flows against the app's shared preferences. AdManager keeps
 * its slot indexes, native queue, exit dialog, counter and fallback in static fields, so setUp
 * resets them before each test, and tearDown restores the config base address a test may have
 * pointed at a local server. set writes typed preference pairs, idle runs queued main-looper work,
 * and waitFor polls for the results of the config call, which arrive later.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveria.videodownloader.Activity.Back_Activity;
import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Activity.Splash_Activity;
import com.dalveria.videodownloader.Bookmark.Bookmark_Activity;
import com.smarttools.xbrowser.videodownloader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Ads, remote config, rate and exit, each from the screen that calls it. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // AsyncTasks run inline on the calling thread, so their work is done by the time the call
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The preferences file where AdManager stores the fetched config; tests write keys here
        // and read results back.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0);
        AdManager.appOpenIndex = AdManager.splashIndex = AdManager.nativeIndex = AdManager.bannerIndex = AdManager.exitIndex = -1;
        AdManager.preloadedAds.clear();
        AdManager.exitDialog = null;
        AdManager.nativeCounter = 0;
        AdManager.fallbackHandler = null;
    }

    @After
    public void tearDown() {
        AdManager.configBaseUrl = "https://config.example/Api/";
    }

    /**
     * Runs the tasks already queued on the main looper, without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes alternating key, value pairs in one commit: a Boolean goes in as boolean, an Integer
     * as int, anything else as a String; e.g. set("a", true, "b", 2). commit writes synchronously,
     * so the next call sees the values.
     */
    private void set(Object... kv) {
        SharedPreferences.Editor e = prefs.edit();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Boolean) e.putBoolean((String) kv[i], (Boolean) v);
            else if (v instanceof Integer) e.putInt((String) kv[i], (Integer) v);
            else e.putString((String) kv[i], (String) v);
        }
        e.commit();
    }

    private static Main_Activity main() {
        // setup runs create, start and resume; idle then runs the work those posted, such as ad
        // requests.
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
        idle();
        return main;
    }

    /** A house ad: an image followed by its "AD" label. */
    private static boolean houseAd(ViewGroup c) {
        return c.getVisibility() == View.VISIBLE && c.getChildCount() == 2 && c.getChildAt(0) instanceof ImageView
                && "AD".equals(((TextView) c.getChildAt(1)).getText().toString());
    }

    /** The launcher screen, asking its config of the given local server. */
    private static Splash_Activity launch(MockWebServer server) throws java.io.IOException {
        // Port 0 lets the system pick a free one on the loopback address.
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        AdManager.configBaseUrl = server.url("/Api/").toString();
        return Robolectric.buildActivity(Splash_Activity.class).setup().get();
    }

    @Test
    public void launcherStoresConfigAndOpensHome() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"key_native_counter\":3}"));
            Splash_Activity splash = launch(server);
            // No network order is stored, so the splash ad flow ends in fallbackHandler, which
            // finishes this screen.
            waitFor(splash::isFinishing);
            assertEquals(3, prefs.getInt("key_native_counter", 0));
            assertEquals(Main_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void remoteConfigStoresReplyAndKeepsValuesOnFailure() throws Exception {
        set("my_country", "IN", "my_state", "GJ", "my_city", "Surat");
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"key_network_order\":\"Qureka, ADMOB\",\"key_native_counter\":3,"
                    + "\"key_allow_back\":true,\"key_cross_msg\":[{\"message\":\"Hi\",\"pkg\":\"a.b\"}]}"));
            // The second call's reply fails with 500 and carries a different order; the last
            // assertion shows it is not stored.
            server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"key_network_order\":\"FB\"}"));
            Splash_Activity splash = launch(server);
            RecordedRequest request = server.takeRequest();
            assertEquals("/Api/config", request.getPath());
            String body = request.getBody().readUtf8();
            // The form body carries the app version and the location read from the my_ keys
            // written above.
            for (String p : new String[]{"app_version=15", "CountryCode=IN", "StateCode=GJ", "CityCode=Surat"})
                assertTrue(body, body.contains(p));
            waitFor(() -> prefs.contains("key_network_order"));
            assertEquals("Qureka, ADMOB", prefs.getString("key_network_order", ""));
            assertEquals(3, prefs.getInt("key_native_counter", 0));
            assertTrue(prefs.getBoolean("key_allow_back", false));
            // The splash ads fail over to the stored cross-promo message.
            assertEquals("Hi", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // The cross-promo dialog took the fallback's place, so the launcher stays open.
            assertFalse(splash.isFinishing());

            // The failed call's reply, too, starts the splash ads again before the test ends.
            Dialog crossPromo = ShadowAlertDialog.getLatestAlertDialog();
            // A second fetch on the same screen gets the 500 reply.
            AdManager.fetchRemoteConfig(splash);
            server.takeRequest();
            // A new alert shows, so the splash ads ran again after the failed call, while the
            // stored order is unchanged.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != crossPromo);
            assertEquals("Qureka, ADMOB", prefs.getString("key_network_order", ""));
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds, idling the main looper each round; the
        // final assertion fails the test if the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void bannerWalksOrderAndHides() {
        // No order: the top banner stays empty and hides (onResume may show the empty frame again).
        Main_Activity main = main();
        ViewGroup top = main.findViewById(R.id.container_banner);
        assertEquals(0, top.getChildCount());
        AdManager.showBannerAd(main, top);
        assertEquals(View.GONE, top.getVisibility());

        // ADMOB and FB stand-ins report no fill, so the house banner shows.
        set("key_network_order", "ADMOB, FB, Qureka", "key_id_banner", "a", "key_fb_id_banner", "f");
        // A new home screen, so its own creation requests the banner with this order.
        main = main();
        top = main.findViewById(R.id.container_banner);
        assertTrue(houseAd(top));

        // Past the last entry the container hides.
        set("key_network_order", "ADMOB, FB");
        AdManager.showBannerAd(main, top);
        idle();
        assertEquals(View.GONE, top.getVisibility());

        // The next request starts over; a network with no id collapses the container and the
        // house banner after it gives it its size back.
        set("key_network_order", "ADMOB, Qureka", "key_id_banner", "");
        AdManager.showBannerAd(main, top);
        assertTrue(houseAd(top));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, top.getLayoutParams().height);
    }

    @Test
    public void nativeShowsQueuedHouseAdHonouringCounter() {
        set("key_network_order", "Qureka", "key_native_counter", 2);
        // With only the house network ordered, one load queues one entry.
        AdManager.loadNativeAd(RuntimeEnvironment.getApplication());
        assertEquals(1, AdManager.preloadedAds.size());

        // Request 1 of every 2 hides the container, request 2 shows and fills it and tops the queue up.
        Back_Activity back = Robolectric.buildActivity(Back_Activity.class).setup().get();
        ViewGroup c = back.findViewById(R.id.container_native_item);
        // Back_Activity's own showNativeAd call in onCreate is the first of the two requests.
        assertEquals(View.GONE, c.getVisibility());
        AdManager.showNativeAd(back, true);
        assertTrue(houseAd(c));
        // Showing took the queued entry and loading put one back, leaving one.
        assertEquals(1, AdManager.preloadedAds.size());

        // An empty queue hides the container and asks for one.
        AdManager.preloadedAds.clear();
        c = Robolectric.buildActivity(Back_Activity.class).setup().get().findViewById(R.id.container_native_item);
        assertEquals(View.GONE, c.getVisibility());
        // The refill request queued the house network's name.
        assertEquals("Qureka", AdManager.preloadedAds.get(0));
    }

    /**
     * Builds the bookmarks screen, presses back, and runs what the exit flow posted.
     */
    private Bookmark_Activity backOnBookmarks() {
        Bookmark_Activity screen = Robolectric.buildActivity(Bookmark_Activity.class).setup().get();
        screen.onBackPressed();
        idle();
        return screen;
    }

    @Test
    public void exitAdRunsCallbackOrShowsHouseInterstitial() {
        // No order: the screen leaves at once.
        assertTrue(backOnBookmarks().isFinishing());

        // key_allow_back off: no ad, the screen leaves.
        set("key_network_order", "Qureka", "key_qureka_id_interstitial", "q");
        assertTrue(backOnBookmarks().isFinishing());

        // ADMOB and FB fail over to the house interstitial; its close lets the screen leave.
        set("key_network_order", "ADMOB,FB,Qureka", "key_allow_back", true, "key_id_interstitial", "a",
                "key_fb_id_interstitial", "f");
        Bookmark_Activity screen = backOnBookmarks();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(screen.isFinishing());
        // The house interstitial shows through a Dialog; AdManager's own exitDialog is not used.
        assertNull(AdManager.exitDialog);
        dialog.findViewById(R.id.iv_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Closing the interstitial ends the ad callback, which lets the screen finish.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void splashAdsEndInCrossPromoOrFallback() {
        Main_Activity main = main();
        // No country stored and no list: nothing matches.
        assertFalse(AdManager.isLocationListed(main, "COUNTRY", ""));
        set("key_country_list", "IN, US", "my_country", "us", "key_show_icon_location", 3,
                "key_network_order", "ADMOB,FB", "key_id_splash", "a", "key_fb_id_splash", "f",
                "key_cross_msg", "\"[{\"message\":\"Try it\",\"pkg\":\"a.b\"}]\"");
        // key_cross_msg is stored as a quoted JSON string wrapping the array; initAds still reads
        // the message Try it from it.
        AdManager.initAds(main);
        idle();
        // The country list matched, so its overrides apply.
        assertEquals(3, prefs.getInt("key_id_showicon", 0));
        assertFalse(prefs.getBoolean("key_show_extra_screens", true));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Try it", shadowOf(dialog).getMessage().toString());
        // The positive button opens the store page of the message's package a.b.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=a.b", shadowOf(main).getNextStartedActivity().getDataString());

        // No message: the app-open slot walks its order, then hands over to fallbackHandler.
        boolean[] finished = {false};
        // Records the handover instead of starting the home screen.
        AdManager.fallbackHandler = () -> finished[0] = true;
        set("key_cross_msg", "", "key_is_splash_open", true, "key_id_splash_app_open", "a");
        // With no message stored, the walk of the order ends in fallbackHandler rather than a
        // dialog.
        AdManager.initAds(main);
        idle();
        assertTrue(finished[0]);
    }

    @Test
    public void homeBackShowsRateDialogBackScreenOrCloses() {
        Main_Activity main = main();
        // The first back, with no preference set, shows the rate dialog.
        main.onBackPressed();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.smarttools.xbrowser.videodownloader",
                shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(main.isFinishing());

        set("key_is_exit_dialog", false);
        // With the exit dialog turned off, back opens Back_Activity instead.
        main.onBackPressed();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Back_Activity.class.getName(), next.getComponent().getClassName());
        // Two screens are built from the same intent, one per button.
        Back_Activity back = Robolectric.buildActivity(Back_Activity.class, next).setup().get();
        back.findViewById(R.id.btn_stay).performClick();
        assertTrue(back.isFinishing());
        back = Robolectric.buildActivity(Back_Activity.class, next).setup().get();
        // Exit calls finishAffinity, which also marks this screen finishing.
        back.findViewById(R.id.btn_exit).performClick();
        assertTrue(back.isFinishing());

        set("key_show_exit", false);
        // key_is_exit_dialog is still false; with key_show_exit off too, back finishes the home
        // screen directly.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateStartOpensStoreInsteadOfHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main_Activity.class).putExtra(RateUtils.EXTRA_RATE, true);
        // Only create runs: the rate extra makes the screen finish there and open the app's store
        // page.
        ActivityController<Main_Activity> c = Robolectric.buildActivity(Main_Activity.class, intent).create();
        assertTrue(c.get().isFinishing());
        assertEquals("market://details?id=com.smarttools.xbrowser.videodownloader",
                shadowOf(c.get()).getNextStartedActivity().getDataString());
        assertFalse(main().isFinishing());
    }

    @Test
    public void settingsShortcutShowsSettingsAfterExitAdFlow() {
        Main_Activity main = main();
        // The settings shortcut first goes through the exit ad flow; idle lets that finish before
        // the panels are checked.
        main.findViewById(R.id.settings).performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.relbottom).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rel).getVisibility());
    }
}
