package app.browser.core.activity;

import android.os.AsyncTask;

import com.dalveria.videodownloader.Activity.Main_Activity;

import java.util.List;

import app.browser.core.tabs.TabItem;
import app.browser.core.tabs.TabStore;

/**
 * Stores a new tab, lists it and makes it the current tab.
 */
public class AddTabTask extends AsyncTask<Void, Void, List<TabItem>> {
    public final Main_Activity activity;
    public final TabItem tab;

    public AddTabTask(Main_Activity activity, TabItem tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    protected List<TabItem> doInBackground(Void... voids) {
        TabStore store = new TabStore(activity);
        try {
            store.add(tab);
            return store.getTabs();
        } finally {
            store.close();
        }
    }

    @Override
    protected void onPostExecute(List<TabItem> tabs) {
        Main_Activity.currentTabIndex = tabs.size() - 1;
        GetTabsTask.showTabs(activity, tabs);
    }
}
