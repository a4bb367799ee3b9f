/*
 * Resumes a paused download from its row. It first checks the queue limit, network availability
 * and whether mobile data is allowed, stopping with a message at the first check that fails. It
 * then repeats these checks through the download service and restarts the transfer with a
 * FileDownloader task wired to the service's listener. If notifications are enabled, it brings the
 * service to the foreground, and it reports the outcome in a snackbar. The row switches to its
 * running look only when that block throws nothing.
 */
package app.download.adapters;

import android.view.View;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Service.DownloadService;
import com.dalveria.videodownloader.WebApplication;
import com.smarttools.xbrowser.videodownloader.R;

import app.common.network.NetworkUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;
import java.util.Objects;

public class ResumeClickListener implements View.OnClickListener {
    public final DownloadsAdapter adapter;
    public final Download_Modal download;
    public final DownloadsAdapter.DownloadViewHolder holder;

    public ResumeClickListener(DownloadsAdapter adapter, Download_Modal download, DownloadsAdapter.DownloadViewHolder holder) {
        this.adapter = adapter;
        this.download = download;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Resuming is refused once active downloads reach the configured maximum; with a maximum
        // of 3 and 3 active, only the queue-limit snackbar shows.
        int downloadingNow = adapter.database.countActiveDownloads();
        int maxDownloads = adapter.preferences.getSetting().getMaximumDownload();

        if (downloadingNow >= maxDownloads) {
            ((Main_Activity) Main_Activity.instance).showSnackbar(adapter.context.getString(R.string.queuelimit));
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
            ((Main_Activity) Main_Activity.instance).showSnackbar(adapter.context.getString(R.string.nointernet));
            return;
        }

        // On mobile data the resume goes ahead only if the mobile-download setting is on;
        // otherwise a short toast explains why.
        if (NetworkUtils.isMobileData(adapter.context) && !adapter.preferences.getSetting().isMobile()) {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.disabled_mobile), Toast.LENGTH_SHORT).show();
            return;
        }

        download.setIsInPause(0);
        DownloadService downloadService = WebApplication.getInstance().downloadService;
        // A fresh notification builder is made before any notification is posted below.
        downloadService.notificationBuilder = downloadService.createNotificationBuilder();
        try {
            String message;
            if (downloadService.database.countActiveDownloads() < downloadService.preferences.getSetting().getMaximumDownload()) {
                download.setIsInPause(0);
                download.setLastModification(String.valueOf(System.currentTimeMillis()));
                // Progress is recomputed from the sizes and truncated: 512000 of 1024000 bytes
                // gives 0.5 × 100 = 50.
                download.setProgress((int) (download.getCurrentSize() / download.getTotalSize() * 100.0));
                if (!NetworkUtils.isNetworkAvailable(downloadService.context)) {
                    message = downloadService.context.getString(R.string.nointernet);
                } else if (!NetworkUtils.isMobileData(downloadService.context)
                        || downloadService.preferences.getSetting().isMobile()) {
                    // Restart the transfer from where it stopped
                    downloadService.database.updateDownload(download.getDownloadId(), download, true);
                    FileDownloader downloader = FileDownloader.getImpl();
                    Objects.requireNonNull(downloader);
                    BaseDownloadTask task = downloader.create(download.getUrl());
                    // The second argument, false, tells FileDownloader the path is the target
                    // file, not a directory.
                    task.setPath(download.getLocalFilePath(), false);
                    // Progress callbacks are capped at 600 for the task and spaced at least 1000
                    // ms apart. Speed is recalculated no more often than every 2000 ms.
                    task.setCallbackProgressTimes(600);
                    task.setCallbackProgressMinInterval(1000);
                    task.setMinIntervalUpdateSpeed(2000);
                    task.setListener(downloadService.downloadListener);
                    task.start();
                    // When the downloading-notification setting is on, the notification is
                    // refreshed and the service goes to the foreground, using the download id as
                    // the notification id.
                    if (downloadService.preferences.getSetting().isDownloadingNotification()) {
                        downloadService.updateNotification(new File(download.getLocalFilePath()).getName(),
                                download.getDownloadId(), download.getCurrentSize(),
                                download.getTotalSize(), download.getIsInPause());
                        downloadService.startForeground(download.getDownloadId(), downloadService.notificationBuilder.build());
                    }
                    message = downloadService.context.getString(R.string.download_resume);
                } else {
                    message = downloadService.context.getString(R.string.disabled_mobile);
                }
            } else {
                message = downloadService.context.getString(R.string.queuelimit);
            }
            ((Main_Activity) Main_Activity.instance).showSnackbar(message);
        } catch (Exception e) {
            // A failure in this block is logged and the row keeps its resume button.
            e.printStackTrace();
            return;
        }

        // Reached whenever the block above completes, whichever message it showed. The row then
        // switches to its running look with the current speed.
        holder.speedView.setText(adapter.formatSpeed(download.getSpeed()));
        holder.resumeButton.setVisibility(View.GONE);
        holder.pauseButton.setVisibility(View.VISIBLE);
    }
}
