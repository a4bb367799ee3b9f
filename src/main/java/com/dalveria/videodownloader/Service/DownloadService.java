/*
 * Starts, tracks and pauses file downloads for the app. startDownload checks the name, the target
 * folder, the queue limit and free space, then inserts a row and starts a FileDownloader task
 * wired to the shared downloadListener. Each callback of that listener looks the row up by the
 * task's id and, through update, writes sizes, percent, speed and pause flag back before
 * refreshing the notification whose id is the row id; a completed transfer deletes its row
 * instead. onCreate must have run before any of this, since it sets the context, database,
 * preferences and notification builder the methods use.
 */
package com.dalveria.videodownloader.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.smarttools.xbrowser.videodownloader.R;

import app.browser.BrowserFragment;
import app.download.database.DatabaseHelper;
import app.download.settings.PreferenceHelper2;

import java.io.File;
import java.util.Locale;

/**
 * Runs the downloads: starts the transfers the browser hands over, keeps their rows in the
 * downloads database current through downloadListener, pauses them and shows their progress
 * notification.
 */
public class DownloadService extends Service {
    public static final String CHANNEL_ID = "downloads";
    public Context context;
    public DatabaseHelper database;
    public PreferenceHelper2 preferences;
    /**
     * One builder shared by every download; updateNotification sets its title, text, progress and
     * ongoing flag anew before each post.
     */
    public NotificationCompat.Builder notificationBuilder;
    public final IBinder binder = new DownloadBinder();

    /** Hands the running service to whoever binds it (WebApplication.serviceConnection). */
    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    /**
     * Copies each transfer's state into its row (found by FileDownloader id): sizes, speed and
     * percent while running; the pause flag when paused or failed; a completed row is removed.
     */
    public final FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            update(task, false);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            update(task, false);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // A completion whose row is gone, with none holding this FileDownloader id, is
            // ignored.
            Download_Modal download = database.getDownloadByFileId(task.getId());
            if (download == null) return;
            database.deleteDownload(download.getDownloadId());
            NotificationManagerCompat.from(context).cancel(download.getDownloadId());
            // The service leaves the foreground only when no active download remains; while others
            // run, the foreground notification stays.
            if (database.countActiveDownloads() == 0) {
                stopForeground(true);
            }
            showDownloadCounts();
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            update(task, true);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // An error is stored like a pause: flag 1 and speed 0, with the row kept.
            update(task, true);
            showDownloadCounts();
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        database = new DatabaseHelper(this);
        preferences = new PreferenceHelper2(this);
        notificationBuilder = createNotificationBuilder();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** A fresh progress notification builder on the downloads channel. */
    public NotificationCompat.Builder createNotificationBuilder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.downloading), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOnlyAlertOnce(true);
    }

    /** Shows the download's progress under the notification id of its row. */
    public void updateNotification(String name, int id, double current, double total, int isInPause) {
        // Percent of bytes received, e.g. 30,000 of 120,000 gives 25; with total 0 the percent is
        // 0 and, while running, the bar is indeterminate instead.
        int percent = total > 0 ? (int) (current * 100 / total) : 0;
        notificationBuilder.setContentTitle(name)
                .setContentText(isInPause == 0 ? percent + "%" : getString(R.string.paused))
                .setProgress(100, percent, total <= 0 && isInPause == 0)
                .setOngoing(isInPause == 0);
        NotificationManagerCompat.from(context).notify(id, notificationBuilder.build());
    }

    /** Stops the transfer; with store true the row is marked paused at once. */
    public void pauseDownload(Download_Modal download, boolean store) {
        // With store false only the transfer is stopped here, and the row keeps its values until
        // the listener's paused callback writes them.
        FileDownloader.getImpl().pause(download.getFileId());
        if (store) {
            download.setIsInPause(1);
            download.setSpeed(0);
            database.updateDownload(download.getDownloadId(), download, true);
        }
        if (preferences.getSetting().isDownloadingNotification()) {
            updateNotification(download.getName(), download.getDownloadId(), download.getCurrentSize(),
                    download.getTotalSize(), 1);
        }
    }

    /**
     * The folder a file of this name goes to: Downloads/&lt;app name&gt;/Video, /Image or /Audio
     * (any other type) by its extension.
     */
    public static File getDownloadFolder(Context context, String name) {
        // Text after the last dot, lower-cased; a name with no dot gives lastIndexOf -1 and so the
        // whole name. E.g. clip.MP4 gives mp4, a video.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        // matches needs the whole extension to equal one entry; anything not listed as video or
        // image, such as pdf, goes to the audio folder.
        int type = ext.matches("mp4|3gp|webm|mkv|mov|avi|flv|m4v|ts|m3u8") ? R.string.video
                : ext.matches("jpg|jpeg|png|gif|webp|bmp") ? R.string.image : R.string.audio;
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + "/" + context.getString(R.string.app_name) + context.getString(type));
    }

    /**
     * Starts downloading url as the file name (size bytes, or -1 when unknown). Returns null when
     * it started, else Main_Activity's message why not: the file exists, the name is not valid,
     * the queue is full or there is not enough space.
     */
    public String startDownload(String url, String name, long size) {
        Main_Activity main = (Main_Activity) Main_Activity.instance;
        // Blank names, or any containing one of \ / : * ? " < > |, get message 1; e.g. a/b.mp4 is
        // refused.
        if (name == null || name.trim().isEmpty() || name.matches(".*[\\\\/:*?\"<>|].*")) {
            return main.getErrorMessage(1);
        }
        File folder = getDownloadFolder(context, name);
        File file = new File(folder, name);
        // The FileDownloader temp file of the same path also counts, so a name whose download is
        // half done blocks a new one with message 0.
        if (file.exists() || new File(FileDownloadUtils.getTempPath(file.getPath())).exists()) {
            return main.getErrorMessage(0);
        }
        if (database.countActiveDownloads() >= preferences.getSetting().getMaximumDownload()) {
            return main.getErrorMessage(2);
        }
        // The folder is made before its free space is read, as getUsableSpace is asked of this
        // folder; a size of -1 never exceeds it, so unknown sizes pass.
        folder.mkdirs();
        if (size > folder.getUsableSpace()) {
            return main.getErrorMessage(3);
        }
        // The path names a file, not a folder (false); up to 600 progress callbacks, at least 1000
        // ms apart, with speed recomputed every 2000 ms.
        BaseDownloadTask task = FileDownloader.getImpl().create(url)
                .setPath(file.getPath(), false)
                .setCallbackProgressTimes(600)
                .setCallbackProgressMinInterval(1000)
                .setMinIntervalUpdateSpeed(2000)
                .setListener(downloadListener);
        Download_Modal download = new Download_Modal();
        download.setName(name);
        download.setUrl(url);
        download.setLocalFilePath(file.getPath());
        download.setFileId(task.getId());
        download.setTotalSize(Math.max(size, 0));
        download.setLastModification(String.valueOf(System.currentTimeMillis()));
        // The row is inserted before task.start so the first callback finds it by the file id set
        // above.
        database.insertDownload(download);
        task.start();
        if (preferences.getSetting().isDownloadingNotification()) {
            notificationBuilder = createNotificationBuilder();
            updateNotification(name, download.getDownloadId(), 0, download.getTotalSize(), 0);
            startForeground(download.getDownloadId(), notificationBuilder.build());
        }
        showDownloadCounts();
        return null;
    }

    /** Brings the download counts on the home bar and in a browser that is shown up to date. */
    public static void showDownloadCounts() {
        Main_Activity.updateDownloadCount();
        BrowserFragment browser = Main_Activity.browserFragment;
        // The browser is refreshed only while it is attached to its screen.
        if (browser != null && browser.isAdded()) {
            browser.refreshDownloads();
        }
    }

    /**
     * Writes the task's state into its row: a reported total replaces the stored one, else the
     * stored total stays, e.g. 0 for an unknown size, giving percent 0. The pause flag is only
     * ever set to 1 here; on progress the row keeps its stored flag and passes it to the
     * notification.
     */
    private void update(BaseDownloadTask task, boolean paused) {
        Download_Modal download = database.getDownloadByFileId(task.getId());
        if (download == null) return;
        long total = task.getLargeFileTotalBytes();
        download.setCurrentSize(task.getLargeFileSoFarBytes());
        download.setTotalSize(total > 0 ? total : download.getTotalSize());
        download.setProgress(download.getTotalSize() > 0
                ? (int) (download.getCurrentSize() * 100 / download.getTotalSize()) : 0);
        download.setSpeed(paused ? 0 : task.getSpeed());
        download.setLastModification(String.valueOf(System.currentTimeMillis()));
        if (paused) {
            download.setIsInPause(1);
        }
        database.updateDownload(download.getDownloadId(), download, paused);
        if (preferences.getSetting().isDownloadingNotification()) {
            updateNotification(download.getName(), download.getDownloadId(), download.getCurrentSize(),
                    download.getTotalSize(), paused ? 1 : download.getIsInPause());
        }
    }
}
