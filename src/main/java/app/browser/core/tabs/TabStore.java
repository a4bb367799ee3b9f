package app.browser.core.tabs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.smarttools.xbrowser.videodownloader.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stored tabs: title and address in SQLite, thumbnails as files (a full-screen PNG can pass the
 * cursor's row limit). The list read back is never empty: a home tab is stored when none is.
 */
public class TabStore extends SQLiteOpenHelper {
    private final Context context;

    public TabStore(Context context) {
        super(context.getApplicationContext(), "tabs.db", null, 1);
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tabs (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private File imageFile(long id) {
        File dir = new File(context.getFilesDir(), "tabs");
        dir.mkdirs();
        return new File(dir, id + ".png");
    }

    private void writeImage(TabItem tab) {
        File file = imageFile(tab.id);
        if (tab.bitmap == null) {
            file.delete();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(tab.bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static ContentValues values(TabItem tab) {
        ContentValues values = new ContentValues();
        values.put("title", tab.title);
        values.put("url", tab.url == null ? "" : tab.url);
        return values;
    }

    /** Updates a stored tab, or stores a new one (id 0) and gives it its id. */
    public void save(TabItem tab) {
        if (tab.id == 0) {
            tab.id = getWritableDatabase().insert("tabs", null, values(tab));
        } else {
            getWritableDatabase().update("tabs", values(tab), "_id = ?", new String[]{String.valueOf(tab.id)});
        }
        writeImage(tab);
    }

    /** Removes every tab and its thumbnail. */
    public void clear() {
        getWritableDatabase().delete("tabs", null, null);
        File[] files = new File(context.getFilesDir(), "tabs").listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** All tabs in the order they were added; a home tab is stored first when there is none. */
    public List<TabItem> getTabs() {
        List<TabItem> tabs = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("tabs", new String[]{"_id", "title", "url"},
                null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                TabItem tab = new TabItem();
                tab.id = cursor.getLong(0);
                tab.title = cursor.getString(1);
                tab.url = cursor.getString(2);
                File file = imageFile(tab.id);
                if (file.exists()) {
                    try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                        tab.bitmap = new byte[(int) file.length()];
                        in.readFully(tab.bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                tabs.add(tab);
            }
        }
        if (tabs.isEmpty()) {
            TabItem home = new TabItem();
            home.title = context.getString(R.string.HOME_SCREEN);
            home.url = "";
            save(home);
            tabs.add(home);
        }
        return tabs;
    }
}
