/*
 * On YES, walks the adapter's checked positions, and for each download clears its FileDownloader
 * task and target file, deletes the temp file FileDownloadUtils names for that path, and removes
 * its database row by id. The dialog is then dismissed and the action mode, if one is open,
 * finished.
 */
package app.video.downloader.activity;

import android.content.DialogInterface;
import android.util.SparseBooleanArray;

import com.dalveria.videodownloader.Activity.DownloadActivity;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.List;

/**
 * YES of DownloadActivity's delete dialog: stops the selected downloads, removes their partial
 * files and rows, then closes the action mode.
 */
public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final DownloadActivity activity;

    public ConfirmDeleteListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SparseBooleanArray checked = activity.adapter.checkedItems;
        List<Download_Modal> downloads = activity.adapter.downloads;
        for (int i = 0; i < checked.size(); i++) {
            // keyAt gives a position in the adapter's downloads list; that list is not changed in
            // this loop, so each position still points at its download.
            Download_Modal download = downloads.get(checked.keyAt(i));
            FileDownloader.getImpl().clear(download.getFileId(), download.getLocalFilePath());
            new File(FileDownloadUtils.getTempPath(download.getLocalFilePath())).delete();
            activity.downloadStore.deleteDownload(download.getDownloadId());
        }
        dialog.dismiss();
        if (activity.actionMode != null) {
            activity.actionMode.finish();
        }
    }
}
