/*
 * A fresh object carries the defaults: Google search, mobile data allowed, at most three running
 * downloads, progress notifications on, incognito and desktop mode off.
 */
package com.dalveria.videodownloader.Modals;

/** The user's settings, kept by PreferenceHelper2. */
public class Setting_Modal {
    public String searchEngine = "Google";
    /** Downloads may run over mobile data. */
    public boolean mobile = true;
    /**
     * DownloadService refuses a new download once the active count has reached this; with 3, a
     * fourth is refused until one ends.
     */
    public int maximumDownload = 3;
    /**
     * When false, DownloadService posts no progress notifications and skips its startForeground
     * call.
     */
    public boolean downloadingNotification = true;
    public boolean incognitoOn;
    public boolean desktopModeOn;

    public String getSearchEngine() { return searchEngine; }
    public void setSearchEngine(String searchEngine) { this.searchEngine = searchEngine; }
    public boolean isMobile() { return mobile; }
    public void setMobile(boolean mobile) { this.mobile = mobile; }
    public int getMaximumDownload() { return maximumDownload; }
    public void setMaximumDownload(int maximumDownload) { this.maximumDownload = maximumDownload; }
    public boolean isDownloadingNotification() { return downloadingNotification; }
    public void setDownloadingNotification(boolean on) { this.downloadingNotification = on; }
    public boolean getIncognitoOn() { return incognitoOn; }
    public void setIncognitoOn(boolean incognitoOn) { this.incognitoOn = incognitoOn; }
    public boolean getDesktopModeOn() { return desktopModeOn; }
    public void setDesktopModeOn(boolean desktopModeOn) { this.desktopModeOn = desktopModeOn; }
}
