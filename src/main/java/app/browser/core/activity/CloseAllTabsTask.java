package app.browser.core.activity;

import com.dalveria.videodownloader.Activity.Main_Activity;

import app.browser.core.tabs.TabStore;

/**
 * Removes every stored tab; the list is left with the one home tab that stands in.
 */
public class CloseAllTabsTask extends GetTabsTask {
    public CloseAllTabsTask(Main_Activity activity) {
        super(activity);
    }

    @Override
    void change(TabStore store) {
        store.clear();
    }
}
