/*
 * Binds the tab switcher's RecyclerView to a list of TabItem, such as Main_Activity.tabList as
 * GetTabsTask.showTabs passes it. Each bind sets the title, decodes the stored PNG bytes into the
 * thumbnail and wires a tap to openTab. openTab writes the chosen index into
 * Main_Activity.currentTabIndex, hides tabView, resets the status bar colour and reopens
 * BrowserFragment on the tab's address. The listener passed in must be the Main_Activity itself,
 * since openTab casts it.
 */
package app.browser.core.tabs;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.smarttools.xbrowser.videodownloader.R;

import java.util.List;

import app.browser.BrowserFragment;

/**
 * The tab switcher's list: each row shows a tab's thumbnail and title; a tap opens that tab.
 */
public class TabsAdapter extends RecyclerView.Adapter<TabsAdapter.TabHolder> {
    public final TabActionListener listener;
    public final List<TabItem> tabs;

    public TabsAdapter(TabActionListener listener, List<TabItem> tabs) {
        this.listener = listener;
        this.tabs = tabs;
    }

    public static class TabHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView title;

        public TabHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.tab_row_thumbnail);
            title = view.findViewById(R.id.tab_row_title);
        }
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        TabItem tab = tabs.get(position);
        holder.title.setText(tab.getTitle());
        byte[] bytes = tab.getBitmap();
        // A tab with no stored thumbnail gets a null image, which clears any picture left from a
        // recycled row.
        holder.thumbnail.setImageBitmap(bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        // The position is read when tapped, not captured at bind time, so a row that has moved
        // since binding still opens the right tab.
        holder.itemView.setOnClickListener(v -> openTab(holder.getAdapterPosition()));
    }

    /** Makes the tab current, closes the switcher and shows the tab's page (or the home screen). */
    public void openTab(int position) {
        // NO_POSITION is returned when the row's adapter position is not known, as during a
        // pending update; the tap is then ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Main_Activity activity = (Main_Activity) listener;
        Main_Activity.currentTabIndex = position;
        Main_Activity.tabView.setVisibility(View.GONE);
        activity.window.setStatusBarColor(ContextCompat.getColor(activity, R.color.background));
        BrowserFragment.reopen(tabs.get(position).getUrl());
    }
}
