package app.video.downloader.diff;

import androidx.recyclerview.widget.DiffUtil;

import com.dalveria.videodownloader.Modals.Download_Modal;

import java.util.List;
import java.util.Objects;

/** Compares the shown downloads with a fresh read: rows match by id, contents by what a row shows. */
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

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        Download_Modal a = oldList.get(oldPosition);
        Download_Modal b = newList.get(newPosition);
        return a.getCurrentSize() == b.getCurrentSize() && a.getTotalSize() == b.getTotalSize()
                && a.getProgress() == b.getProgress() && a.getSpeed() == b.getSpeed()
                && a.getIsInPause() == b.getIsInPause() && Objects.equals(a.getName(), b.getName());
    }
}
