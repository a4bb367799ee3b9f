/*
 * Shows bookmarks in a single-column list inside a fragment. onCreateView reads database rows
 * newest first, then separately parses two JSON string lists from shared preferences into
 * title/link maps. The adapter is built and attached only when both preference strings exist,
 * while the empty view depends only on the database rows. Rows bind from the database list;
 * tapping a row opens its link in the browser, and each row's close button is hidden. The lists,
 * current map and adapter are static, so every instance shares them and they outlive the fragment.
 */
package app.bookmark;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smarttools.xbrowser.videodownloader.R;

import app.browser.BrowserFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment listing bookmarks. The row count and row text come from the database rows.
 */
public class BookmarkFragment extends Fragment {
    /**
     * Static, so each new view replaces the adapter that all instances see.
     */
    public static BookmarkAdapter adapter;
    public static List<BookmarkItem> visitedPages;
    /**
     * Rebuilt from preferences in each onCreateView; each entry maps "title" and "link" to
     * strings.
     */
    public static ArrayList<HashMap<String, String>> bookmarkList;
    /**
     * Static scratch map, reassigned for every row built in the loop below.
     */
    public static HashMap<String, String> currentItem;
    public View rootView;
    public RecyclerView recyclerView;
    public RelativeLayout container;
    public LinearLayout emptyLayout;
    public BookmarkDatabase bookmarkDb;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Set only in onResume, so it is null until the fragment first resumes.
     */
    public Main_Activity mainActivity;
    public TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragmentmain_bookmark,container,false);
        recyclerView = rootView.findViewById(R.id.all_bookmark);
        emptyLayout = rootView.findViewById(R.id.emptyList);
        emptyText = rootView.findViewById(R.id.nobookmark);
        bookmarkDb = new BookmarkDatabase(getActivity());
        // Database rows with the most recent save first; the helper is closed once they are read.
        visitedPages = bookmarkDb.getBookmarks();
        bookmarkDb.close();


        // Links and titles are kept as two parallel JSON arrays under keys from BrowserFragment; a
        // missing key reads as null.
        SharedPreferences preferences = getActivity().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String WEB_LINKS = preferences.getString(BrowserFragment.LINKS_KEY, null);
        String WEB_TITLE = preferences.getString(BrowserFragment.TITLES_KEY, null);

        bookmarkList = new ArrayList<>();
        // If either key is missing, no adapter is attached, even when the database has rows.
        if (!(WEB_LINKS == null || WEB_TITLE == null)) {
            Gson gson = new Gson();
            ArrayList<String> links = gson.fromJson(WEB_LINKS, new TypeToken<ArrayList<String>>() {}.getType());
            ArrayList<String> titles = gson.fromJson(WEB_TITLE, new TypeToken<ArrayList<String>>() {}.getType());

            // The loop is bounded by links and reads titles at the same index, so titles must be
            // at least as long as links. An empty title becomes a numbered placeholder; for
            // example, an empty title at index 2 becomes "Bookmark 3".
            for (int i = 0; i < links.size(); i++) {

                // A fresh map for each row, because the list keeps references to the maps it
                // holds.
                currentItem = new HashMap<>();
                if (titles.get(i).length() == 0)
                    currentItem.put("title", "Bookmark " + (i + 1));
                else
                    currentItem.put("title", titles.get(i));

                currentItem.put("link", links.get(i));
                bookmarkList.add(currentItem);

            }
            Log.d("qqqqqqqqqqqqqq", "listrow      " + bookmarkList.size());

            // The empty view follows the database rows, not the preference list just built.
            if (visitedPages.isEmpty()) {
                Log.d("qqqqqqqqqqqqqq", "listrow  iffff    " + bookmarkList.size());
                emptyLayout.setVisibility(View.VISIBLE);
            }

            // A grid with one span lays the rows out as a single column.
            layoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new BookmarkAdapter(getActivity(), bookmarkList, visitedPages);
            recyclerView.setAdapter(adapter);

        }

        // Checked again outside the branch, so the empty view also shows when a preference key is
        // missing.
        if (visitedPages.isEmpty()) {
            Log.d("qqqqqqqqqqqqqq", "  iffff visitedPages.isEmpty()   " + visitedPages.isEmpty());

            emptyLayout.setVisibility(View.VISIBLE);
        }

        this.container = rootView.findViewById(R.id.rvvvv);
        // The empty listener makes the container clickable, so it consumes taps made on it.
        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity is cast here, so the fragment must be attached to a Main_Activity. The
        // empty text is reset from its localized lookup on every resume.
        mainActivity = (Main_Activity) getActivity();
        emptyText.setText(mainActivity.getLocalizedString(R.string.nobookmark));
    }

    /**
     * Holds both lists, but binds rows, counts them and resolves positions from visitedPages;
     * bookmarkList is read only for logging its size.
     */
    public class BookmarkAdapter extends RecyclerView.Adapter {
        public List<BookmarkItem> visitedPages;
        public ArrayList<HashMap<String, String>> bookmarkList;

        public BookmarkAdapter(FragmentActivity activity, ArrayList<HashMap<String, String>> bookmarkList, List<BookmarkItem> visitedPages) {
            this.bookmarkList = bookmarkList;
            this.visitedPages = visitedPages;
        }

        @Override
        public int getItemCount() {
            Log.d("qqqqqqqqqqqqqq", "getItemCount ::arrayList.size():   " + bookmarkList.size());
            // Rows are bound from the database list, so it sets the count.
            return visitedPages.size();
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, @SuppressLint("RecyclerView") final int position) {
            BookmarkViewHolder holder = (BookmarkViewHolder) rawHolder;
            Log.d("qqqqqqqqqqqqqq", "onBindViewHolder :::   ");


            // The position indexes visitedPages, the same list that sets the count.
            holder.titleView.setText(visitedPages.get(position).title);
            holder.linkView.setText(visitedPages.get(position).link);
            // Hidden on every bind, so the close listener attached below cannot be reached by a
            // tap while the row shows.
            holder.closeButton.setVisibility(View.GONE);

            // Each listener captures the position at bind time and reads visitedPages at that
            // index when clicked.
            holder.itemView.setOnClickListener(new OpenBookmarkFromFragmentListener(this, position));
            holder.closeButton.setOnClickListener(new CloseButtonListener(this, position, holder));

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.d("qqqqqqqqqqqqqq", "onCreateViewHolder :::   ");

            // Inflated without attaching, because RecyclerView adds the row view itself.
            return new BookmarkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bookmark, parent, false));
        }

        /**
         * Caches the title, link and close views of one row so binding does not look them up
         * again.
         */
        public class BookmarkViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView, linkView;
            public ImageView closeButton;

            public BookmarkViewHolder(View v) {
                super(v);
                titleView = v.findViewById(R.id.title);
                linkView = v.findViewById(R.id.link);
                closeButton = v.findViewById(R.id.close);

            }
        }
    }

}
