package app.browser.core.activity;

import android.os.AsyncTask;

import com.dalveria.videodownloader.Activity.Main_Activity;

import java.util.List;

import app.browser.core.tabs.TabItem;
import app.browser.core.tabs.TabStore;

/**
 * Stores the title, address and thumbnail of an existing tab and lists the tabs again.
 */
public class SaveTabTask extends AsyncTask<Void, Void, List<TabItem>> {
    public final Main_Activity activity;
    public final TabItem tab;

    public SaveTabTask(Main_Activity activity, TabItem tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    protected List<TabItem> doInBackground(Void... voids) {
        TabStore store = new TabStore(activity);
        try {
            store.save(tab);
            return store.getTabs();
        } finally {
            store.close();
        }
    }

    @Override
    protected void onPostExecute(List<TabItem> tabs) {
        GetTabsTask.showTabs(activity, tabs);
    }
}
