package app.browser.core.activity;

import android.content.Context;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.smarttools.xbrowser.videodownloader.R;

import app.browser.BrowserFragment;
import app.download.settings.PreferenceHelper2;

/**
 * Search button: an address in the search box opens as it is (https added when it has no
 * scheme), other text opens a search with the engine chosen in settings, an empty box opens
 * nothing and says so.
 */
public class SearchClickListener implements View.OnClickListener {
    /** Engine names (as SearchEngineActivity stores them) and their query addresses. */
    private static final int[] ENGINES = {R.string.yahoo, R.string.bing, R.string.duck_duck_go,
            R.string.yandex, R.string.naver, R.string.aol, R.string.baidu};
    private static final String[] QUERIES = {"https://search.yahoo.com/search?p=",
            "https://www.bing.com/search?q=", "https://duckduckgo.com/?q=", "https://yandex.com/search/?text=",
            "https://search.naver.com/search.naver?query=", "https://search.aol.com/aol/search?q=",
            "https://www.baidu.com/s?wd="};
    public final Main_Activity activity;

    public SearchClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        search(activity);
    }

    /** Opens the search box's text in the browser, in place of a browser already shown. */
    public static void search(Main_Activity activity) {
        String url = toUrl(activity, Main_Activity.searchEditText.getText().toString());
        if (url == null) {
            activity.showSnackbar(activity.getString(R.string.browser_empty_search));
            return;
        }
        // A section shown over the browser is left first, the way the back key leaves it.
        if (activity.findViewById(R.id.fragments).getVisibility() == View.VISIBLE) {
            activity.onBackPressed();
        }
        BrowserFragment.reopen(url);
    }

    /** The address to open for the typed text, or null when it is empty. Google is the default engine. */
    private static String toUrl(Context context, String text) {
        String query = text.trim();
        if (query.isEmpty()) {
            return null;
        }
        if (query.matches("(?i)[a-z][a-z0-9+.-]*://\\S*")) {
            return query;
        }
        if (!query.contains(" ") && Patterns.WEB_URL.matcher(query).matches()) {
            return "https://" + query;
        }
        String engine = new PreferenceHelper2(context).getSetting().getSearchEngine();
        for (int i = 0; i < ENGINES.length; i++) {
            if (context.getString(ENGINES[i]).equals(engine)) {
                return QUERIES[i] + Uri.encode(query);
            }
        }
        return "https://www.google.com/search?q=" + Uri.encode(query);
    }
}
