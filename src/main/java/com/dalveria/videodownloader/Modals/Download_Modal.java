/*
 * Plain holder for one downloads-table row; DownloadService fills it when a transfer starts and on
 * each listener callback, and DatabaseHelper stores and reads it.
 */
package com.dalveria.videodownloader.Modals;

/**
 * One stored download: its row id, FileDownloader id, name, address, file path, byte counts,
 * speed (KB/s), percent, pause flag (0 running, 1 paused) and last change time.
 */
public class Download_Modal {
    /**
     * Row id; DownloadService also uses it as the id of the download's notification.
     */
    public int downloadId;
    /**
     * Id of the FileDownloader task; the service's listener finds the row by it.
     */
    public int fileId;
    public String name;
    public String url;
    public String localFilePath;
    /**
     * Bytes received so far; with totalSize it gives progress, e.g. 30,000 of 120,000 is 25.
     */
    public double currentSize;
    /**
     * Total bytes, 0 while unknown.
     */
    public double totalSize;
    public int progress;
    public int speed;
    public int isInPause;
    /**
     * System.currentTimeMillis() at the last change, kept as a decimal string.
     */
    public String lastModification;

    public int getDownloadId() { return downloadId; }
    public void setDownloadId(int downloadId) { this.downloadId = downloadId; }
    public int getFileId() { return fileId; }
    public void setFileId(int fileId) { this.fileId = fileId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getLocalFilePath() { return localFilePath; }
    public void setLocalFilePath(String localFilePath) { this.localFilePath = localFilePath; }
    public double getCurrentSize() { return currentSize; }
    public void setCurrentSize(double currentSize) { this.currentSize = currentSize; }
    public double getTotalSize() { return totalSize; }
    public void setTotalSize(double totalSize) { this.totalSize = totalSize; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public int getSpeed() { return speed; }
    public void setSpeed(int speed) { this.speed = speed; }
    public int getIsInPause() { return isInPause; }
    public void setIsInPause(int isInPause) { this.isInPause = isInPause; }
    public String getLastModification() { return lastModification; }
    public void setLastModification(String lastModification) { this.lastModification = lastModification; }
}
