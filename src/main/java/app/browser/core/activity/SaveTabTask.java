package app.browser.core.activity;

import com.dalveria.videodownloader.Activity.Main_Activity;

import app.browser.core.tabs.TabItem;
import app.browser.core.tabs.TabStore;

/**
 * Stores the title, address and thumbnail of a tab and lists the tabs again.
 */
public class SaveTabTask extends GetTabsTask {
    public final TabItem tab;

    public SaveTabTask(Main_Activity activity, TabItem tab) {
        super(activity);
        this.tab = tab;
    }

    @Override
    void change(TabStore store) {
        store.save(tab);
    }
}
