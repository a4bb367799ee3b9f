package app.browser.core.activity;

import com.dalveria.videodownloader.Activity.Main_Activity;

import java.util.List;

import app.browser.core.tabs.TabItem;
import app.browser.core.tabs.TabStore;

/**
 * Stores a new tab, lists it and makes it the current tab.
 */
public class AddTabTask extends GetTabsTask {
    public final TabItem tab;

    public AddTabTask(Main_Activity activity, TabItem tab) {
        super(activity);
        this.tab = tab;
    }

    @Override
    void change(TabStore store) {
        store.add(tab);
    }

    @Override
    protected void onPostExecute(List<TabItem> tabs) {
        Main_Activity.currentTabIndex = tabs.size() - 1;
        super.onPostExecute(tabs);
    }
}
