package app.browser;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Service.DownloadService;
import com.dalveria.videodownloader.WebApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smarttools.xbrowser.videodownloader.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.bookmark.BookmarkDatabase;
import app.bookmark.BookmarkItem;
import app.browser.core.history.HistoryStore;
import app.download.database.DatabaseHelper;
import app.download.settings.PreferenceHelper2;

/**
 * The browser screen: one WebView showing pageUrl, its bar with the page address, the count of
 * running downloads and the bookmark control. Finished pages go to the history unless incognito
 * is on; files the page offers are handed to the DownloadService.
 */
public class BrowserFragment extends Fragment implements View.OnKeyListener {
    /** SharedPreferences "PREFERENCES" keys of the bookmark links and titles (parallel JSON lists). */
    public static final String LINKS_KEY = "WEB_LINKS";
    public static final String TITLES_KEY = "WEB_TITLES";
    public static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36"
            + " (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";
    /** The WebView of the browser shown last. */
    public static WebView currentWebView;
    /** Root view of the browser shown last (captured as the tab thumbnail). */
    public static View browserView;
    /** Address the next browser opens. */
    public static String pageUrl;
    /** Set by DownloadActivity when the downloads changed. */
    public boolean downloadsChanged;
    public DatabaseHelper downloadStore;
    public TextView downloadCountText;
    /** This browser's own address, taken from pageUrl when it was made. */
    public final String url = pageUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browser, container, false);
        browserView = view;
        Context context = requireContext();
        downloadStore = new DatabaseHelper(context);
        downloadCountText = view.findViewById(R.id.browser_downloads);
        TextView urlText = view.findViewById(R.id.browser_url);
        WebView webView = view.findViewById(R.id.browser_webview);
        currentWebView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        applyDesktopMode(webView, new PreferenceHelper2(context).getSetting().getDesktopModeOn());
        HistoryStore historyStore = new HistoryStore(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView page, String address) {
                urlText.setText(address);
                if (!new PreferenceHelper2(context).getSetting().getIncognitoOn()) {
                    String title = page.getTitle();
                    historyStore.addHistory(title == null || title.isEmpty() ? address : title, address);
                }
            }
        });
        webView.setOnKeyListener(this);
        webView.setDownloadListener((address, userAgent, contentDisposition, mimeType, length) -> {
            DownloadService service = WebApplication.getInstance().downloadService;
            String name = URLUtil.guessFileName(address, contentDisposition, mimeType);
            if (service == null) {
                Toast.makeText(context, R.string.alt_01, Toast.LENGTH_SHORT).show();
                return;
            }
            String error = service.startDownload(address, name, length);
            Toast.makeText(context, error == null ? getString(R.string.downloading) + ": " + name : error,
                    Toast.LENGTH_SHORT).show();
        });
        view.findViewById(R.id.browser_bookmark).setOnClickListener(v -> {
            String address = webView.getUrl();
            if (address == null) {
                return;
            }
            saveBookmark(context, webView.getTitle(), address);
            Toast.makeText(context, R.string.browser_bookmarked, Toast.LENGTH_SHORT).show();
        });
        if (url != null) {
            webView.loadUrl(url);
        }
        refreshDownloads();
        return view;
    }

    /** The back key walks the page history first; at its start Main_Activity leaves the browser. */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        WebView webView = (WebView) view;
        if (keyCode != KeyEvent.KEYCODE_BACK || !webView.canGoBack()) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            webView.goBack();
        }
        return true;
    }

    /** Shows the number of downloading tasks in downloadStore, hidden at zero. */
    public void refreshDownloads() {
        int count = downloadStore.getDownloadingTasks().size();
        downloadCountText.setText(getString(R.string.browser_downloads_count, count));
        downloadCountText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** Whether the browser is the screen shown (registered under "Browser" and visible). */
    public static boolean isOpen() {
        Fragment browser = Main_Activity.fragmentManager.findFragmentByTag("Browser");
        return browser instanceof BrowserFragment && browser.isVisible();
    }

    /** Leaves a browser that is shown, then opens url in a new one; an empty url leaves the home screen. */
    public static void reopen(String url) {
        if (isOpen()) {
            Main_Activity.fragmentManager.popBackStack();
        }
        if (!TextUtils.isEmpty(url)) {
            Main_Activity.openBrowser(url);
        }
    }

    /** Asks for desktop pages (a desktop user agent and a wide viewport) or the mobile default. */
    public static void applyDesktopMode(WebView webView, boolean on) {
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(on ? DESKTOP_USER_AGENT : null);
        settings.setUseWideViewPort(on);
        settings.setLoadWithOverviewMode(on);
    }

    /**
     * Saves the page in the bookmark database and in the LINKS_KEY / TITLES_KEY lists, kept in
     * step: a link already listed only gets its title renewed.
     */
    public static void saveBookmark(Context context, String title, String link) {
        BookmarkItem item = new BookmarkItem();
        item.title = title == null ? "" : title;
        item.link = link;
        new BookmarkDatabase(context).saveBookmark(item);
        SharedPreferences preferences = context.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        ArrayList<String> links = gson.fromJson(preferences.getString(LINKS_KEY, "[]"), type);
        ArrayList<String> titles = gson.fromJson(preferences.getString(TITLES_KEY, "[]"), type);
        int index = links.indexOf(link);
        if (index >= 0) {
            titles.set(index, item.title);
        } else {
            links.add(link);
            titles.add(item.title);
        }
        preferences.edit().putString(LINKS_KEY, gson.toJson(links))
                .putString(TITLES_KEY, gson.toJson(titles)).apply();
    }
}
