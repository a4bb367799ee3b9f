package app.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalveria.videodownloader.Modals.Download_Modal;

import java.util.ArrayList;

/**
 * The downloads database: one row per download that has not yet completed (a completed one is
 * removed by DownloadService, its file then lives in the Downloads folder).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE = "downloads";

    public DatabaseHelper(Context context) {
        super(context, "downloads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, file_id INTEGER,"
                + " name TEXT, url TEXT, local_path TEXT, current_size INTEGER, total_size INTEGER,"
                + " progress INTEGER, speed INTEGER, is_in_pause INTEGER, last_modification TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores a new row and returns its id, which is also set on the download. */
    public int insertDownload(Download_Modal download) {
        ContentValues values = toValues(download, true);
        values.put("file_id", download.getFileId());
        values.put("name", download.getName());
        values.put("url", download.getUrl());
        values.put("local_path", download.getLocalFilePath());
        download.setDownloadId((int) getWritableDatabase().insert(TABLE, null, values));
        return download.getDownloadId();
    }

    /**
     * Writes the row's sizes, progress, speed and time; its pause flag too when withPause is true
     * (progress updates leave it, so a pause made meanwhile stays).
     */
    public void updateDownload(int downloadId, Download_Modal download, boolean withPause) {
        getWritableDatabase().update(TABLE, toValues(download, withPause), "id = ?",
                new String[]{String.valueOf(downloadId)});
    }

    public void deleteDownload(int downloadId) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(downloadId)});
    }

    /** Every row, oldest first. */
    public ArrayList<Download_Modal> getAllDownloads() {
        return query(null, null);
    }

    /** The rows not paused, that is the downloads running now. */
    public ArrayList<Download_Modal> getDownloadingTasks() {
        return query("is_in_pause = ?", new String[]{"0"});
    }

    public int countActiveDownloads() {
        return getDownloadingTasks().size();
    }

    /** The row of the given FileDownloader id, or null. */
    public Download_Modal getDownloadByFileId(int fileId) {
        ArrayList<Download_Modal> rows = query("file_id = ?", new String[]{String.valueOf(fileId)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int getRecordCount() {
        return getAllDownloads().size();
    }

    public void clearRecords() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    private ContentValues toValues(Download_Modal download, boolean withPause) {
        ContentValues values = new ContentValues();
        values.put("current_size", download.getCurrentSize());
        values.put("total_size", download.getTotalSize());
        values.put("progress", download.getProgress());
        values.put("speed", download.getSpeed());
        values.put("last_modification", download.getLastModification());
        if (withPause) {
            values.put("is_in_pause", download.getIsInPause());
        }
        return values;
    }

    private ArrayList<Download_Modal> query(String selection, String[] args) {
        ArrayList<Download_Modal> rows = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, "id");
        while (cursor.moveToNext()) {
            Download_Modal row = new Download_Modal();
            row.setDownloadId(cursor.getInt(0));
            row.setFileId(cursor.getInt(1));
            row.setName(cursor.getString(2));
            row.setUrl(cursor.getString(3));
            row.setLocalFilePath(cursor.getString(4));
            row.setCurrentSize(cursor.getLong(5));
            row.setTotalSize(cursor.getLong(6));
            row.setProgress(cursor.getInt(7));
            row.setSpeed(cursor.getInt(8));
            row.setIsInPause(cursor.getInt(9));
            row.setLastModification(cursor.getString(10));
            rows.add(row);
        }
        cursor.close();
        return rows;
    }
}
