/*
 * Pauses one download from its row. It marks the model paused, asks the app's download service to
 * pause it, and switches the row to its paused look at once without a rebind.
 */
package app.download.adapters;

import android.view.View;

import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Service.DownloadService;
import com.dalveria.videodownloader.WebApplication;
import com.smarttools.xbrowser.videodownloader.R;

public class PauseClickListener implements View.OnClickListener {
    public final DownloadsAdapter adapter;
    public final Download_Modal download;
    public final DownloadsAdapter.DownloadViewHolder holder;

    public PauseClickListener(DownloadsAdapter adapter, Download_Modal download, DownloadsAdapter.DownloadViewHolder holder) {
        this.adapter = adapter;
        this.download = download;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Set first so that any later rebind of this row also shows the resume button.
        download.setIsInPause(1);

        DownloadService downloadService = WebApplication.getInstance().downloadService;
        downloadService.pauseDownload(download,true);

        holder.pauseButton.setVisibility(View.GONE);
        holder.resumeButton.setVisibility(View.VISIBLE);
        holder.speedView.setText(adapter.context.getString(R.string.paused));
    }

}
