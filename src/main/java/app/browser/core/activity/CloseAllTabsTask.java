package app.browser.core.activity;

import android.os.AsyncTask;

import com.dalveria.videodownloader.Activity.Main_Activity;

import java.util.List;

import app.browser.core.tabs.TabItem;
import app.browser.core.tabs.TabStore;

/**
 * Removes every stored tab; the list is left with the one home tab that stands in.
 */
public class CloseAllTabsTask extends AsyncTask<Void, Void, List<TabItem>> {
    public final Main_Activity activity;

    public CloseAllTabsTask(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    protected List<TabItem> doInBackground(Void... voids) {
        TabStore store = new TabStore(activity);
        try {
            store.clear();
            return store.getTabs();
        } finally {
            store.close();
        }
    }

    @Override
    protected void onPostExecute(List<TabItem> tabs) {
        Main_Activity.currentTabIndex = 0;
        GetTabsTask.showTabs(activity, tabs);
    }
}
