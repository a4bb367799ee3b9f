package app.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import app.util.PreferenceHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores the config reply in the plain preferences: each member under its own name, which is the key
 * AdManager reads (key_network_order, key_id_banner, key_native_counter, my_country ...). Booleans
 * are stored as booleans, whole numbers as ints, other values as strings; arrays and objects as their
 * JSON text in quotes, the form showCrossPromoDialog reads from key_cross_msg. A failed call or an
 * unsuccessful reply leaves the stored values as they were. In every case the splash ad flow then
 * starts from the stored values (AdManager.initAds), on the main thread since it shows dialogs.
 */
public class ConfigCallback implements Callback<JsonObject> {
    public final Activity activity;

    public ConfigCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        if (!response.isSuccessful() || body == null) {
            activity.runOnUiThread(() -> AdManager.initAds(activity));
            return;
        }
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(activity).edit();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonNull()) continue;
            if (!v.isJsonPrimitive()) {
                editor.putString(e.getKey(), "\"" + v + "\"");
                continue;
            }
            JsonPrimitive p = v.getAsJsonPrimitive();
            if (p.isBoolean()) {
                editor.putBoolean(e.getKey(), p.getAsBoolean());
            } else if (p.isNumber() && p.getAsDouble() == p.getAsInt()) {
                editor.putInt(e.getKey(), p.getAsInt());
            } else {
                editor.putString(e.getKey(), p.getAsString());
            }
        }
        editor.apply();
        activity.runOnUiThread(() -> AdManager.initAds(activity));
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.e("AdManager", "config failed", t);
        activity.runOnUiThread(() -> AdManager.initAds(activity));
    }
}
