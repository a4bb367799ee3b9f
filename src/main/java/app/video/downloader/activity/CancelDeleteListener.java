package app.video.downloader.activity;

import android.content.DialogInterface;

import com.dalveria.videodownloader.Activity.DownloadActivity;

/** NO of DownloadActivity's delete dialog: keeps the downloads and the selection. */
public class CancelDeleteListener implements DialogInterface.OnClickListener {

    public CancelDeleteListener(DownloadActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
