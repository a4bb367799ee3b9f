package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plain preferences of the file "com.smarttools.xbrowser.videodownloader", which holds the ad keys
 * of the remote config. Main_Activity.onDestroy clears this file.
 */
public class PreferenceHelper {

    public static final String FILE = "com.smarttools.xbrowser.videodownloader";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Removes every value of the given preferences. */
    public static void clearPreferences(SharedPreferences preferences) {
        preferences.edit().clear().apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return getPreferences(context).getBoolean(key, def);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return getPreferences(context).getString(key, def);
    }
}
