/*
 * onCreate keeps this object for getInstance and sets FileDownloader up once per process, before
 * any download starts. serviceConnection fills downloadService when a DownloadService binder
 * arrives and clears it on disconnect, so the field stays null until binding completes and callers
 * must check it.
 */
package com.dalveria.videodownloader;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalveria.videodownloader.Service.DownloadService;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * The application: sets FileDownloader up and holds the DownloadService once Main_Activity has
 * bound it through serviceConnection.
 */
public class WebApplication extends Application {
    private static WebApplication instance;
    public DownloadService downloadService;
    public Intent serviceIntent;
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A binder of any other type leaves downloadService as it was.
            if (binder instanceof DownloadService.DownloadBinder) {
                downloadService = ((DownloadService.DownloadBinder) binder).getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
        }
    };

    public static WebApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FileDownloader.setupOnApplicationOnCreate(this).commit();
    }
}
