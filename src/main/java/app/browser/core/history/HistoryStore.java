package app.browser.core.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalveria.videodownloader.History.HistoryModal;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of visited pages (table history). A page visited again moves to the top instead of
 * being added twice; link is the key.
 */
public class HistoryStore extends SQLiteOpenHelper {
    public SQLiteDatabase db;

    public HistoryStore(Context context) {
        super(context, "history.db", null, 1);
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (title TEXT, link TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Records a visit of link with its page title. */
    public void addHistory(String title, String link) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("link", link);
        values.put("time", System.currentTimeMillis());
        if (db.update("history", values, "link = ?", new String[]{link}) <= 0) {
            db.insert("history", null, values);
        }
    }

    /** Every row, most recent visit first. */
    public List<HistoryModal> getAllHistory() {
        Cursor cursor = db.query("history", new String[]{"title", "link"}, null, null, null, null, "time DESC, rowid DESC");
        List<HistoryModal> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            HistoryModal row = new HistoryModal();
            row.title = cursor.getString(0);
            row.link = cursor.getString(1);
            rows.add(row);
        }
        cursor.close();
        return rows;
    }

    public void deleteHistory(String link) {
        db.delete("history", "link = ?", new String[]{link});
    }

    public void clearHistory() {
        db.delete("history", null, null);
    }
}
