/*
 * Shows visited pages read from HistoryStore when the view is created, most recent first. The
 * inner adapter reads the fragment's history list, binds each row's title and link, and sends a
 * tap to Main_Activity.openBrowser with that link. The empty layout is shown only when the store
 * returns no rows. Its text is set again on each resume through the activity's localized strings.
 */
package app.browser.core.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.History.HistoryModal;
import com.smarttools.xbrowser.videodownloader.R;

import java.util.List;

/**
 * Home pager page 0: the history store's rows, most recent first; a tap opens the row's link in
 * the browser.
 */
public class HistoryFragment extends Fragment {
    public List<HistoryModal> history;
    public TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragmentmain_history, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.all_history);
        LinearLayout emptyLayout = rootView.findViewById(R.id.emptyList);
        emptyText = rootView.findViewById(R.id.nohistory);
        // The list is read once per created view, so rows recorded later appear only when the view
        // is created again.
        history = new HistoryStore(getActivity()).getAllHistory();
        // The empty layout is only made visible here; this code never hides it again.
        if (history.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new HistoryAdapter());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is set on every resume rather than once in onCreateView, so the text is fetched
        // again from getLocalizedString each time the page returns. The cast requires the host to
        // be Main_Activity.
        emptyText.setText(((Main_Activity) getActivity()).getLocalizedString(R.string.nohistory));
    }

    public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return history.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_history, parent, false);
            // The row layout's view and close parts are hidden, so this list offers no per-row
            // delete.
            row.findViewById(R.id.view).setVisibility(View.INVISIBLE);
            row.findViewById(R.id.close).setVisibility(View.GONE);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final HistoryModal item = history.get(position);
            ((TextView) holder.itemView.findViewById(R.id.title11)).setText(item.title);
            ((TextView) holder.itemView.findViewById(R.id.link)).setText(item.link);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is final, so the click handler opens the link of the entry bound at
                    // this position.
                    Main_Activity.openBrowser(item.link);
                }
            });
        }
    }
}
