/*
 * Stores bookmarks in a SQLite table of title, link, image and time. The database is opened for
 * writing once, when the helper is built, and is held in the public db field. saveBookmark upserts
 * by link and stamps the current time, deleteBookmark removes rows by link, and getBookmarks reads
 * titles and links newest first. The image column is created, but none of these methods writes or
 * reads it.
 */
package app.bookmark;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BookmarkDatabase extends SQLiteOpenHelper {
    public SQLiteDatabase db;

    public BookmarkDatabase(Context context) {
        super(context, "bookmark.db", null, 1);
        // Opening here runs onCreate on first use, so db is ready before any other method is
        // called. Closing the helper also closes this handle.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTable = "CREATE TABLE visited_pages1 (title TEXT, link TEXT,"+"image"+" BLOB"+", time TEXT)";
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void saveBookmark(BookmarkItem bookmarkItem) {
        ContentValues values = new ContentValues();
        values.put("title", bookmarkItem.title);
        values.put("link", bookmarkItem.link);
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // Fields run from year down to milliseconds and are zero-padded, so later saves compare
        // greater as text, which the time DESC ordering in getBookmarks relies on.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy MM dd HH mm ss SSS", Locale.getDefault());
        String curTime = dateFormat.format(date);
        values.put("time", curTime);

        // Updates any rows already holding this link with the new title and time. A row is
        // inserted only when none match, so saving the same link twice leaves one row with the
        // newer time.
        int recordsUpdated = db.update("visited_pages1", values, "link = ?", new String[]{String.valueOf(bookmarkItem.link)});

        if (recordsUpdated <= 0) {
            db.insert("visited_pages1", null, values);
        }
    }

    public void deleteBookmark(String url) {
        db.delete("visited_pages1", "link = ?", new String[]{String.valueOf(url)});
    }
    public List<BookmarkItem> getBookmarks() {
        Cursor cursor = db.query("visited_pages1", new String[]{"title", "link"},
                null, null, null, null, "time DESC");
        List<BookmarkItem> visitedPages = new ArrayList<>();
        while (cursor.moveToNext()) {
            BookmarkItem visitedPage = new BookmarkItem();
            // Only title and link were selected, so these lookups find those two columns.
            visitedPage.title = cursor.getString(cursor.getColumnIndex("title"));
            visitedPage.link = cursor.getString(cursor.getColumnIndex("link"));
            visitedPages.add(visitedPage);
        }
        cursor.close();
        return visitedPages;
    }
}
