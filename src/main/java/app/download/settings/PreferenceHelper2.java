package app.download.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.google.gson.Gson;

/**
 * The settings store: one Setting_Modal kept as JSON in its own preferences file
 * (not the plain preferences file that Main_Activity clears on exit).
 */
public class PreferenceHelper2 {
    private static final String FILE = "app_settings";
    private static final String KEY = "setting";

    public final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public PreferenceHelper2(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The stored settings, or the defaults when none are stored yet. */
    public Setting_Modal getSetting() {
        String json = preferences.getString(KEY, null);
        Setting_Modal setting = json == null ? null : gson.fromJson(json, Setting_Modal.class);
        return setting == null ? new Setting_Modal() : setting;
    }

    /** Stores the settings at once. */
    public void saveSetting(Setting_Modal setting) {
        preferences.edit().putString(KEY, gson.toJson(setting)).commit();
    }
}
