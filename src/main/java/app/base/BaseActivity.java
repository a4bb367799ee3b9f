package app.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Base of every screen: labels are fetched in the language chosen on the language screen.
 */
public class BaseActivity extends AppCompatActivity {
    public LanguagePreferences languagePreferences;

    /**
     * The chosen language: its name under "DefaultLangname" and its locale code under
     * "DefaultLang".
     */
    public static class LanguagePreferences {
        public final SharedPreferences preferences;

        public LanguagePreferences(Context context) {
            preferences = context.getSharedPreferences("LanguagePreferences", Context.MODE_PRIVATE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        languagePreferences = new LanguagePreferences(newBase);
    }

    /**
     * The string of the given id in the chosen language; the device's own without a choice.
     */
    public String getLocalizedString(int id) {
        String code = languagePreferences.preferences.getString("DefaultLang", null);
        if (code == null) {
            return getString(id);
        }
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(new Locale(code));
        return createConfigurationContext(configuration).getString(id);
    }
}
