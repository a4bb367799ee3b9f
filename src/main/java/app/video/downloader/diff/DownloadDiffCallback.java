package app.video.downloader.diff;

import androidx.recyclerview.widget.DiffUtil;

import com.dalveria.videodownloader.Modals.Download_Modal;

import java.util.List;

/** Compares the shown downloads with a fresh read: rows match by id. */
public class DownloadDiffCallback extends DiffUtil.Callback {
    public final List<Download_Modal> oldList;
    public final List<Download_Modal> newList;

    public DownloadDiffCallback(List<Download_Modal> oldList, List<Download_Modal> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return oldList.get(oldPosition).getDownloadId() == newList.get(newPosition).getDownloadId();
    }

    /** Never the same: every poll re-binds the rows it shows, so each row's listeners hold its current position. */
    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return false;
    }
}
