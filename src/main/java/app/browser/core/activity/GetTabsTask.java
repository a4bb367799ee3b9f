package app.browser.core.activity;

import android.os.AsyncTask;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dalveria.videodownloader.Activity.Main_Activity;

import java.util.List;

import app.browser.core.tabs.TabItem;
import app.browser.core.tabs.TabStore;
import app.browser.core.tabs.TabsAdapter;

/**
 * Reads the stored tabs (a home tab when none is stored) into Main_Activity's list, switcher and
 * count.
 */
public class GetTabsTask extends AsyncTask<Void, Void, List<TabItem>> {
    public final Main_Activity activity;

    public GetTabsTask(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    protected List<TabItem> doInBackground(Void... voids) {
        TabStore store = new TabStore(activity);
        try {
            change(store);
            return store.getTabs();
        } finally {
            store.close();
        }
    }

    /** The change made to the stored tabs before they are read again; none here. */
    void change(TabStore store) {
    }

    @Override
    protected void onPostExecute(List<TabItem> tabs) {
        showTabs(activity, tabs);
    }

    /** Puts the tabs in tabList, the switcher and the count. */
    static void showTabs(Main_Activity activity, List<TabItem> tabs) {
        Main_Activity.tabList.clear();
        Main_Activity.tabList.addAll(tabs);
        if (Main_Activity.tabsRecyclerView.getLayoutManager() == null) {
            Main_Activity.tabsRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        }
        Main_Activity.tabsRecyclerView.setAdapter(new TabsAdapter(activity, Main_Activity.tabList));
        Main_Activity.tabCountText.setText(String.valueOf(tabs.size()));
    }
}
