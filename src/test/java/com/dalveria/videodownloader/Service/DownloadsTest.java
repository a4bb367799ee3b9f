/*
 * Robolectric tests drive the app's download flow against a local MockWebServer that slowly serves
 * one fixed random body and honours Range requests. setUp starts the server, binds both the app's
 * DownloadService and FileDownloader's service inside the test process, then opens Main_Activity;
 * tearDown pauses transfers, unbinds and stops the server, in that order. Tests start transfers
 * through the service or the screens, read the stored rows through DatabaseHelper, and move the
 * main looper's clock with idle, idleFor and waitFor so that polling, callbacks and snackbars run.
 * The fields data, server and db are shared by every test and by the dispatcher.
 */
package com.dalveria.videodownloader.Service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.*;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalveria.videodownloader.Activity.DownloadActivity;
import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.dalveria.videodownloader.WebApplication;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.smarttools.xbrowser.videodownloader.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.*;

import app.browser.BrowserFragment;
import app.download.database.DatabaseHelper;
import app.download.settings.PreferenceHelper2;
import okhttp3.mockwebserver.*;
import okio.Buffer;

/** Downloads started, listed, paused, resumed, deleted, counted and notified. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * 48 * 1024 = 49152 bytes; throttled to 1024 bytes per 100 ms, a full response takes about 4.8
     * s, which leaves time to see progress and to pause midway.
     */
    private final byte[] data = new byte[48 * 1024];
    private final MockWebServer server = new MockWebServer();
    private Application app;
    private ActivityController<Main_Activity> home;
    private Main_Activity main;
    private DownloadService service;
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        // A fixed seed gives the same bytes on every run; finished files are compared with them
        // byte for byte.
        new Random(6).nextBytes(data);
        // Serves data slowly, honouring "Range: bytes=a-b" as FileDownloader asks.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // String.valueOf turns a missing header into "null", which does not match, so a
                // request without Range gets the whole body.
                Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(request.getHeader("Range")));
                boolean ranged = m.find();
                int from = ranged ? Integer.parseInt(m.group(1)) : 0;
                // An open-ended range has an empty second group and runs to the last byte;
                // "bytes=1024-" gives from 1024, to 49151 and a body of 48128 bytes.
                int to = ranged && !m.group(2).isEmpty() ? Integer.parseInt(m.group(2)) : data.length - 1;
                MockResponse r = new MockResponse().setBody(new Buffer().write(data, from, to - from + 1))
                        .throttleBody(1024, 100, TimeUnit.MILLISECONDS);
                // A ranged answer is 206 with "bytes 1024-49151/49152"; an unranged one keeps
                // MockResponse's default code with the full body.
                return ranged ? r.setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + to + "/" + data.length) : r;
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        // FileDownloader asks StatFs for room, which Robolectric reports as none unless told.
        ShadowStatFs.registerStats("/", 1000, 1000, 1000);
        // The app's DownloadService and FileDownloader's own service bind in-process.
        service = Robolectric.buildService(DownloadService.class).create().get();
        // Any bindService call with an intent for DownloadService now receives this instance's
        // binder, so the app and the tests share one service.
        bindTo(app, DownloadService.class, service.binder);
        bindFileDownloader(app);
        // The tab tasks run at once, so that none ends after the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        home = Robolectric.buildActivity(Main_Activity.class).setup();
        main = home.get();
        // Drains work posted while the activity was set up, so each test starts from a settled
        // screen.
        idle();
        db = new DatabaseHelper(app);
    }

    @After
    public void tearDown() throws Exception {
        // FileDownloader is released while the server still runs; shutdown comes last.
        releaseFileDownloader();
        server.shutdown();
    }

    private static void bindTo(Application app, Class<?> type, android.os.IBinder binder) {
        // Robolectric hands this binder to any bindService whose intent names the given component.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type), new ComponentName(app, type), binder);
    }

    /**
     * FileDownloader's own service runs in this process and is bound before any transfer starts, so
     * that no bind from FileDownloader's worker thread lands in a later test.
     */
    public static void bindFileDownloader(Application app) {
        // The service is created here instead of in a separate process, and its onBind binder
        // answers FileDownloader's bind.
        FileDownloadService fd = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        bindTo(app, FileDownloadService.SeparateProcessService.class, fd.onBind(new Intent()));
        // One process holds both ends: snapshots go straight to the UI side, posted one by one.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // A zero interval posts each callback without gathering them, so the looper steps see
        // every update.
        FileDownloader.setGlobalPost2UIInterval(0);
        FileDownloader.getImpl().bindService();
        idle();
        // Fails setUp if the bind did not complete once the main looper was drained.
        assertTrue(FileDownloader.getImpl().isServiceConnected());
    }

    /**
     * Pauses the transfers, lets their callbacks and a shown snackbar run their course and unbinds
     * FileDownloader's service: the next test finds nothing of these.
     */
    public static void releaseFileDownloader() {
        // Pausing first stops callbacks arriving after the snackbar wait and the unbind.
        FileDownloader.getImpl().pauseAll();
        snackbarEnds();
        FileDownloader.getImpl().unBindService();
    }

    /**
     * Lets a shown snackbar run its course (under 3 s for a short one), so that the next one shows at
     * once: one queued behind it is held only weakly and may be collected before its turn.
     */
    public static void snackbarEnds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 1000 times; each round moves the looper clock 100 ms and sleeps 20 ms of real
     * time so FileDownloader's threads and the throttled server make progress, so the wait lasts
     * at most about 20 s of real time.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Checks once more after the loop, so a condition never met fails the test here.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Stores the limit on running downloads, whether mobile data is allowed, and whether
     * downloading shows a notification; later starts and resumes see the new values.
     */
    private void settings(int max, boolean mobile, boolean notify) {
        PreferenceHelper2 prefs = new PreferenceHelper2(app);
        Setting_Modal s = prefs.getSetting();
        s.maximumDownload = max;
        s.mobile = mobile;
        s.downloadingNotification = notify;
        prefs.saveSetting(s);
    }

    private String start(String name) {
        // Returns null when the download is accepted, otherwise the refusal message; the announced
        // size is the served body's length.
        return WebApplication.getInstance().downloadService.startDownload(server.url("/" + name).toString(), name, data.length);
    }

    private DownloadActivity openDownloads() {
        // Robolectric records the started intent rather than showing the screen, so the activity
        // is built from that intent.
        main.findViewById(R.id.relDownloads).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), intent.getComponent().getClassName());
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static View row(DownloadActivity activity, int position, int id) {
        // The position is a child index of the RecyclerView, so it counts only rows laid out.
        return activity.recyclerView.getChildAt(position).findViewById(id);
    }

    private static String text(DownloadActivity activity, int position, int id) {
        return ((TextView) row(activity, position, id)).getText().toString();
    }

    /**
     * Searches the view tree depth first for a TextView with exactly this text; used to find a
     * snackbar's message in the decor view.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Asserts that exactly one row is stored before returning it.
     */
    private Download_Modal only() {
        assertEquals(1, db.getRecordCount());
        return db.getAllDownloads().get(0);
    }

    private static void delete(DownloadActivity activity, int button) {
        // Taps delete in the action mode, answers the confirmation dialog with the given button,
        // then gives the screen 1200 ms to delete and poll.
        activity.actionModeCallback.onActionItemClicked(activity.actionMode, new RoboMenuItem(R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    }

    @Test
    public void startStoresRowAndFileArrivesComplete() throws Exception {
        // Up to three at once, mobile data allowed, no notification.
        settings(3, true, false);
        assertNull(start("clip.mp4"));
        Download_Modal row = only();
        File file = new File(row.getLocalFilePath());
        assertTrue(file.getPath().endsWith("/Download/Video Downloader/Video/clip.mp4"));
        // The extension picks the folder regardless of case: "a.PNG" goes to Image and "a.mp3"
        // goes to Audio.
        assertTrue(DownloadService.getDownloadFolder(app, "a.PNG").getPath().endsWith("Downloader/Image"));
        assertTrue(DownloadService.getDownloadFolder(app, "a.mp3").getPath().endsWith("Downloader/Audio"));
        // The stored file id matches FileDownloader's id for this URL and path, so the two sides
        // refer to the same task.
        assertEquals(FileDownloadUtils.generateId(row.getUrl(), file.getPath()), row.getFileId());
        boolean[] seen = {false};
        waitFor(() -> {
            List<Download_Modal> rows = db.getAllDownloads();
            // Records a row seen with progress and the full total size; the row is removed once
            // the download completes.
            seen[0] |= !rows.isEmpty() && rows.get(0).getProgress() > 0 && rows.get(0).getTotalSize() == data.length;
            return rows.isEmpty();
        });
        assertTrue(seen[0]);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void startIsRefusedWithMainActivityMessages() throws Exception {
        // A limit of one, so a second accepted start is refused.
        settings(1, true, false);
        // A name containing a slash draws message 1.
        assertEquals(main.getErrorMessage(1), start("a/b.mp4"));
        // An impossibly large size draws message 3.
        assertEquals(main.getErrorMessage(3), service.startDownload(server.url("/x.mp4").toString(), "x.mp4", Long.MAX_VALUE));
        File existing = new File(DownloadService.getDownloadFolder(app, "old.mp4"), "old.mp4");
        existing.getParentFile().mkdirs();
        assertTrue(existing.createNewFile());
        // A name whose file already exists in its folder draws message 0.
        assertEquals(main.getErrorMessage(0), start("old.mp4"));
        assertNull(start("one.mp4"));
        // With one download running under a limit of one, the next start draws message 2 and
        // stores nothing.
        assertEquals(main.getErrorMessage(2), start("two.mp4"));
        assertEquals(1, db.getRecordCount());
    }

    @Test
    public void screenListsRowsAndEmptyStoreShowsEmptyView() {
        // Sizes read the same where the locale writes a decimal comma.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        DownloadActivity activity = openDownloads();
        Locale.setDefault(locale);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        Download_Modal d = new Download_Modal();
        d.setName("film.mp4");
        d.setCurrentSize(1536);
        d.setTotalSize(3072);
        d.setProgress(50);
        d.setSpeed(512);
        db.insertDownload(d);
        // 600 ms of looper time lets the screen's poll of the store pick up the new row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals("film.mp4", text(activity, 0, R.id.name));
        // 1536 and 3072 bytes read 1.5 and 3.0 KB with a decimal point, even though the screen was
        // built under the German locale; the speed value 512 is shown as KB/s.
        assertEquals("1.5 KB / 3.0 KB", text(activity, 0, R.id.size));
        assertEquals("512.0 KB/s", text(activity, 0, R.id.speed));
        assertEquals("50%", text(activity, 0, R.id.percent));

        // A destroyed screen polls the store no more.
        DownloadActivity gone = Robolectric.buildActivity(DownloadActivity.class).setup().destroy().get();
        db.insertDownload(new Download_Modal());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The destroyed screen keeps the one row it loaded and never gets the second.
        assertEquals(1, gone.adapter.downloads.size());
    }

    @Test
    public void pauseStopsAndResumeGoesOnFromWhereItStopped() throws Exception {
        settings(3, true, false);
        assertNull(start("clip.mp4"));
        // Waits until bytes have arrived, so the pause lands mid-transfer.
        waitFor(() -> only().getCurrentSize() > 0);
        DownloadActivity activity = openDownloads();
        row(activity, 0, R.id.video_pause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(1, only().getIsInPause());
        assertEquals(app.getString(R.string.paused), text(activity, 0, R.id.speed));
        View resume = row(activity, 0, R.id.video_resume);
        assertEquals(View.VISIBLE, resume.getVisibility());
        File file = new File(only().getLocalFilePath());
        // While paused, nothing is written at the final path yet.
        assertFalse(file.exists());
        // Kept to prove that the refused resumes below send no request.
        int requests = server.getRequestCount();

        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // A limit of zero refuses the resume with the queue-limit snackbar.
        settings(0, true, false);
        resume.performClick();
        idle();
        assertTrue(shows(main.getWindow().getDecorView(), app.getString(R.string.queuelimit)));
        // Lets this snackbar end so that the next one shows at once.
        snackbarEnds();
        // Mobile data is turned off and the active network becomes mobile, so the resume is
        // refused with a toast.
        settings(3, false, false);
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        resume.performClick();
        assertEquals(app.getString(R.string.disabled_mobile), ShadowToast.getTextOfLatestToast());
        // With no active network, the resume is refused with the no-internet snackbar.
        network.setActiveNetworkInfo(null);
        resume.performClick();
        idle();
        assertTrue(shows(main.getWindow().getDecorView(), app.getString(R.string.nointernet)));
        assertEquals(1, only().getIsInPause());
        // None of the refused resumes reached the server.
        assertEquals(requests, server.getRequestCount());

        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // On Wi-Fi the resume goes through and the row is removed once the file is complete.
        resume.performClick();
        waitFor(() -> db.getRecordCount() == 0);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        boolean resumedMidway = false;
        // Drains every recorded request; an open Range starting past byte 0 proves that the
        // transfer went on from where it stopped instead of starting over.
        for (RecordedRequest r; (r = server.takeRequest(1, TimeUnit.SECONDS)) != null; ) {
            resumedMidway |= String.valueOf(r.getHeader("Range")).matches("bytes=[1-9]\\d*-");
        }
        assertTrue(resumedMidway);
    }

    @Test
    public void selectionActionModeAndDeleteThatAsksFirst() throws Exception {
        settings(3, true, false);
        assertNull(start("a.mp4"));
        assertNull(start("b.mp4"));
        // Both transfers must have bytes before the screen opens.
        waitFor(() -> db.getAllDownloads().stream().allMatch(d -> d.getCurrentSize() > 0));
        List<Download_Modal> rows = db.getAllDownloads();
        DownloadActivity activity = openDownloads();
        // A long click starts the action mode with one row selected.
        activity.recyclerView.getChildAt(0).performLongClick();
        assertEquals("1 Selected", activity.actionMode.getTitle());
        activity.actionMode.finish();
        // Finishing the mode clears the activity's field and the selection.
        assertNull(activity.actionMode);
        assertEquals(0, activity.adapter.checkedItems.size());

        // A click on the icon selects row 0 and a long click on row 1's text adds it, giving two.
        row(activity, 0, R.id.icon_container).performClick();
        row(activity, 1, R.id.message_container).performLongClick();
        assertEquals("2 Selected", activity.actionMode.getTitle());
        // Cancelling keeps both rows and the selection.
        delete(activity, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, db.getRecordCount());
        assertEquals(2, activity.adapter.checkedItems.size());
        // Confirming removes the rows, closes the mode and shows the empty view.
        delete(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, db.getRecordCount());
        assertNull(activity.actionMode);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        for (Download_Modal d : rows) {
            // Both the temporary and the final file of each download are gone.
            assertFalse(new File(FileDownloadUtils.getTempPath(d.getLocalFilePath())).exists());
            assertFalse(new File(d.getLocalFilePath()).exists());
        }
    }

    /**
     * Stores a row with a name and a cache path, with no transfer behind it.
     */
    private Download_Modal store(String name) {
        Download_Modal d = new Download_Modal();
        d.setName(name);
        d.setLocalFilePath(new File(app.getCacheDir(), name).getPath());
        db.insertDownload(d);
        return d;
    }

    @Test
    public void pollNotificationsTurnShownRowsIntoStoredOnes() {
        List<Download_Modal> rows = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c", "d", "e"}) rows.add(store(name));
        DownloadActivity activity = openDownloads();
        List<Download_Modal> shown = activity.adapter.downloads;
        // Moves the fourth shown row to the front without notifying, so the adapter's list reads
        // d, a, b, c, e while the store keeps a, b, c, d, e.
        shown.add(0, shown.remove(3));
        List<String> copy = new ArrayList<>();
        for (Download_Modal d : shown) copy.add(d.getName());
        activity.adapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                copy.subList(start, start + count).clear();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                copy.addAll(start, Collections.nCopies(count, "new"));
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                // Handles one moved item, which is what the adapter sends here.
                copy.add(to, copy.remove(from));
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                for (int i = start; i < start + count; i++) copy.set(i, copy.get(i) + "*");
            }
        });
        // In the store, b is deleted, c's progress changes and f is added, giving a, c, d, e, f.
        db.deleteDownload(rows.get(1).getDownloadId());
        rows.get(2).setProgress(40);
        db.updateDownload(rows.get(2).getDownloadId(), rows.get(2), true);
        store("f");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Replaying the notifications on the copy must turn d, a, b, c, e into the store's order,
        // with every kept row marked changed and f inserted.
        assertEquals(Arrays.asList("a*", "c*", "d*", "e*", "new"), copy);
        // Row 1 is c, which now shows its new progress.
        assertEquals("40%", text(activity, 1, R.id.percent));
    }

    @Test
    public void deleteTakesTheSelectedRowAfterARowAboveLeft() {
        for (String name : new String[]{"a", "b", "c", "d"}) store(name);
        DownloadActivity activity = openDownloads();
        // Deletes a from the store; after the poll the list shows b, c, d.
        db.deleteDownload(db.getAllDownloads().get(0).getDownloadId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Position 1 now holds c, so deleting the selection must remove c and leave b and d.
        row(activity, 1, R.id.message_container).performLongClick();
        delete(activity, DialogInterface.BUTTON_POSITIVE);
        List<String> left = new ArrayList<>();
        for (Download_Modal d : db.getAllDownloads()) left.add(d.getName());
        assertEquals(Arrays.asList("b", "d"), left);
    }

    @Test
    public void badgeCountsDownloadingTasksAndHidesAtZero() {
        TextView badge = main.findViewById(R.id.lblDownloadingTask);
        assertEquals(View.GONE, badge.getVisibility());
        // Two rows are active and one is paused.
        for (int pause : new int[]{0, 0, 1}) {
            Download_Modal d = new Download_Modal();
            d.setIsInPause(pause);
            db.insertDownload(d);
        }
        // Pausing and resuming the screen refreshes the badge, which counts only the rows that are
        // not paused.
        home.pause().resume();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        db.clearRecords();
        home.pause().resume();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void countsFollowAHandOffUntilItsDownloadEnds() throws Exception {
        settings(3, true, false);
        // Opens the browser, whose WebView download listener then hands the file to the download
        // service.
        main.findViewById(R.id.linearGoogle).performClick();
        idle();
        shadowOf(BrowserFragment.currentWebView).getDownloadListener()
                .onDownloadStart(server.url("/clip.mp4").toString(), "agent", "", "video/mp4", data.length);
        TextView badge = main.findViewById(R.id.lblDownloadingTask);
        TextView browserCount = BrowserFragment.browserView.findViewById(R.id.browser_downloads);
        // Right after the hand-off, the badge reads 1 and the browser's count is shown.
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, browserCount.getVisibility());
        // Both counts hide once the download finishes and its row is gone.
        waitFor(() -> badge.getVisibility() == View.GONE);
        assertEquals(View.GONE, browserCount.getVisibility());
    }

    @Test
    public void startedAndResumedDownloadsNotifyWhenSettingIsOn() throws Exception {
        ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        settings(3, true, false);
        assertNull(start("quiet.mp4"));
        waitFor(() -> only().getCurrentSize() > 0);
        // quiet.mp4 started with notifications off and is paused, so nothing has been posted yet.
        service.pauseDownload(only(), true);
        assertEquals(0, notes.size());
        settings(3, true, true);
        assertNull(start("loud.mp4"));
        // The notification id is the row's download id, and its title is the file name.
        assertEquals("loud.mp4", notes.getNotification(db.getAllDownloads().get(1).getDownloadId()).extras.getString("android.title"));
        // Row 0 on the screen is quiet.mp4; resuming it with the setting now on posts its
        // notification.
        row(openDownloads(), 0, R.id.video_resume).performClick();
        assertEquals("quiet.mp4", notes.getNotification(db.getAllDownloads().get(0).getDownloadId()).extras.getString("android.title"));
    }
}
