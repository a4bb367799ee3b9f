package app.browser.core.activity;

import com.dalveria.videodownloader.Activity.Main_Activity;

import java.util.List;

import app.browser.core.tabs.TabItem;

/**
 * Stores a new tab, lists it and makes it the current tab.
 */
public class AddTabTask extends SaveTabTask {
    public AddTabTask(Main_Activity activity, TabItem tab) {
        super(activity, tab);
    }

    @Override
    protected void onPostExecute(List<TabItem> tabs) {
        Main_Activity.currentTabIndex = tabs.size() - 1;
        super.onPostExecute(tabs);
    }
}
