/*
 * Clears the WebView cache from settings, using the browser's current WebView when there is one
 * and otherwise a new one built on the fragment's activity, then confirms with a short toast.
 */
package app.download.settings;

import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;
import com.smarttools.xbrowser.videodownloader.R;

import app.browser.BrowserFragment;

/** Settings "clear cache" row: empties the WebView cache (shared by all WebViews of the app). */
public class OnClearCacheClickListener implements View.OnClickListener {
    public final MainSetting_Fragment fragment;

    public OnClearCacheClickListener(MainSetting_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WebView webView = BrowserFragment.currentWebView;
        if (webView == null) {
            webView = new WebView(fragment.requireActivity());
        }
        // Passing true clears the disk files as well, not only the in-memory cache.
        webView.clearCache(true);
        Toast.makeText(fragment.requireContext(), R.string.settings_cache_cleared, Toast.LENGTH_SHORT).show();
    }
}
