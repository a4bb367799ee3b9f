/*
 * Shows the saved bookmarks in a one-column RecyclerView, lets the user clear them all after a
 * confirmation dialog, and sends the back press through an exit ad. onCreate loads BookmarkItem
 * objects from BookmarkDatabase into the static bookmarks list. It also rebuilds bookmarkList as
 * title/link maps from two parallel JSON string arrays kept in the "PREFERENCES"
 * SharedPreferences. The adapter is attached only when both preference strings exist, and its rows
 * are bound from bookmarks. The list fields and the adapter are static, so they outlive a single
 * activity instance and are reachable from any class in the app.
 */
package com.dalveria.videodownloader.Bookmark;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity;
import app.bookmark.BookmarkAdCallback;
import app.bookmark.BookmarkDatabase;
import app.bookmark.BookmarkItem;
import app.bookmark.ClearAllBookmarksListener;
import app.bookmark.LoadBookmarksRunnable;
import app.bookmark.OpenBookmarkFromActivityListener;
import app.bookmark.ReenableClickListener;
import app.bookmark.ShowDeleteDialogListener;
import app.browser.BrowserFragment;
import app.ads.AdManager;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Bookmark_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Reassigned to a fresh map for each stored URL during onCreate, so after the loop it refers
     * to the last map added.
     */
    public static HashMap<String, String> bookmarkMap;
    /**
     * Rebuilt on every onCreate; entry i pairs the i-th stored title with the i-th stored link.
     */
    public static ArrayList<HashMap<String, String>> bookmarkList;

    public ImageView backButton;
    public TextView titleText, noBookmarkText;

    public static BookmarkAdapter bookmarkAdapter;
    public ImageView deleteButton;
    public RecyclerView bookmarkRecycler;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced from the database in each onCreate; the adapter keeps the list object it was given,
     * so a later reassignment of this field is not seen by an existing adapter.
     */
    public static List<BookmarkItem> bookmarks;

    public LinearLayout emptyListLayout;
    public BookmarkDatabase bookmarkDatabase;

    public RelativeLayout bannerContainer;

    /**
     * Back is not handled here directly; the exit-ad call receives a callback built around this
     * activity.
     */
    @Override
    public void onBackPressed() {
        AdManager.showExitAd(this, new BookmarkAdCallback(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.smarttools.xbrowser.videodownloader.R.id.back) {
            // The toolbar back icon goes through the activity's back dispatcher instead of
            // finishing the activity itself.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (id == com.smarttools.xbrowser.videodownloader.R.id.delete_bookmark) {
            // With no bookmarks the dialog is skipped and only a toast is shown.
            if (bookmarks.size() != 0) {
                // The delete icon stops taking clicks while the dialog is open, so repeated taps
                // cannot stack more dialogs.
                deleteButton.setClickable(false);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setTitle("DELETE");
                // The dialog cannot be dismissed by back or an outside touch, so it only closes
                // through one of its two button listeners.
                builder.setCancelable(false);
                builder.setMessage("Are you sure to clear the all bookmark?");
                ClearAllBookmarksListener clearAllListener = new ClearAllBookmarksListener(this);


                builder.setPositiveButton("OK", clearAllListener);
                ReenableClickListener cancelListener = new ReenableClickListener(this);


                builder.setNegativeButton("Cancle", cancelListener);
                builder.show();
            } else {
                Toast.makeText(this, "No any Bookmark...!", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Translucent status must be cleared and system-bar background drawing enabled for the
        // status bar colour set below to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        
        window.setStatusBarColor(ContextCompat.getColor(this, com.smarttools.xbrowser.videodownloader.R.color.background));
        
        setContentView(com.smarttools.xbrowser.videodownloader.R.layout.fragment_bookmark);

        backButton = (ImageView) findViewById(com.smarttools.xbrowser.videodownloader.R.id.back);
        this.backButton.setOnClickListener(this);
        this.titleText = (TextView) findViewById(com.smarttools.xbrowser.videodownloader.R.id.name);
        this.noBookmarkText = (TextView) findViewById(com.smarttools.xbrowser.videodownloader.R.id.nobookmark);
        // The native ad is requested before the list state is known; its container is hidden
        // further down when there are no bookmarks.
        AdManager.showNativeAd(this, false);
        this.deleteButton = (ImageView) findViewById(com.smarttools.xbrowser.videodownloader.R.id.delete_bookmark);
        this.deleteButton.setOnClickListener(this);
        this.bookmarkRecycler = (RecyclerView) findViewById(com.smarttools.xbrowser.videodownloader.R.id.all_bookmark);

        this.emptyListLayout = (LinearLayout) findViewById(com.smarttools.xbrowser.videodownloader.R.id.emptyList);

        BookmarkDatabase database = new BookmarkDatabase(this);
        this.bookmarkDatabase = database;
        // The database list drives the row count and row text, independently of the preference
        // arrays read next.
        bookmarks = database.getBookmarks();

        // The titles and links are stored under two keys taken from BrowserFragment; both must be
        // present before anything is parsed.
        SharedPreferences preferences = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
        String bookmarknameJsonString = preferences.getString(BrowserFragment.TITLES_KEY, null);
        String bookmarkurlJsonString = preferences.getString(BrowserFragment.LINKS_KEY, null);

        bookmarkList = new ArrayList<HashMap<String, String>>();

        // If either key is missing, the RecyclerView gets neither a layout manager nor an adapter,
        // so no rows are shown whatever the database holds.
        if (bookmarknameJsonString == null || bookmarkurlJsonString == null) {


        } else {

            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures the generic ArrayList<String> type so Gson
            // can parse the JSON into a list of strings.
            Type type = new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
            }.getType();

            ArrayList<String> bookmarkUrlList = (ArrayList<String>) gson.fromJson(bookmarkurlJsonString, type);

            ArrayList<String> bookmarkNameList = (ArrayList<String>) gson.fromJson(bookmarknameJsonString, type);

            // The URL list's length bounds the loop, and titles are read at the same index.
            // Example: titles ["", "News"] with two links give the titles "Bookmark 1" and "News".
            for (int i = 0; i < bookmarkUrlList.size(); i++) {

                bookmarkMap = new HashMap<String, String>();

                // An empty stored title falls back to a 1-based numbered label.
                if (bookmarkNameList.get(i).length() == 0) {
                    bookmarkMap.put("title", "Bookmark" + " " + (i + 1));
                } else {
                    bookmarkMap.put("title", bookmarkNameList.get(i));
                }

                bookmarkMap.put("link", bookmarkUrlList.get(i));

                bookmarkList.add(bookmarkMap);
            }

            if (bookmarks.isEmpty()) {
                this.emptyListLayout.setVisibility(View.VISIBLE);
                findViewById(com.smarttools.xbrowser.videodownloader.R.id.container_native_item).setVisibility(View.GONE);
            }

            // A span count of 1 makes the grid a single vertical column.
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
            this.layoutManager = mLayoutManager;
            this.bookmarkRecycler.setLayoutManager(mLayoutManager);
            // The adapter keeps both lists by reference. Its item count and row text come from
            // bookmarks.
            BookmarkAdapter adapter = new BookmarkAdapter(this, bookmarkList, bookmarks);
            bookmarkAdapter = adapter;
            this.bookmarkRecycler.setAdapter(adapter);
        }

        // Only the empty case is handled: the empty layout is shown and the native-ad container
        // hidden. Otherwise both keep their layout defaults.
        if (bookmarks.isEmpty()) {
            this.emptyListLayout.setVisibility(View.VISIBLE);
            findViewById(com.smarttools.xbrowser.videodownloader.R.id.container_native_item).setVisibility(View.GONE);
        }


        bannerContainer = (RelativeLayout) findViewById(com.smarttools.xbrowser.videodownloader.R.id.rvvvv);

        // An empty click listener makes the banner container clickable, so it consumes taps
        // instead of passing them to the views beneath it.
        bannerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad container's visibility is recomputed from the current bookmarks each time the
        // activity resumes, not only in onCreate.
        if (bookmarks.isEmpty()) {
            findViewById(com.smarttools.xbrowser.videodownloader.R.id.container_native_item).setVisibility(View.GONE);
        } else {
            findViewById(com.smarttools.xbrowser.videodownloader.R.id.container_native_item).setVisibility(View.VISIBLE);
        }
        // The header and empty-state texts are set on every resume through the base activity's
        // localized lookup.
        this.titleText.setText(getLocalizedString(com.smarttools.xbrowser.videodownloader.R.string.bookmarks));
        this.noBookmarkText.setText(getLocalizedString(com.smarttools.xbrowser.videodownloader.R.string.nobookmark));
    }

    /**
     * doInBackground only posts LoadBookmarksRunnable to the main thread, so the runnable's work
     * runs on the UI thread, not on the background thread.
     */
    public class LoadBookmarksTask extends AsyncTask<String, String, String> {
        /**
         * Captures the enclosing activity so code given this task can reach it.
         */
        public Bookmark_Activity activity = Bookmark_Activity.this;

        @Override
        public void onPreExecute() {
            Log.d("qqqqqqqqqqqqqq","LoadBookmarks  onPreExecute    ");
            super.onPreExecute();
        }

        public LoadBookmarksTask() {
        }

        @Override
        public String doInBackground(String... str) {
            Bookmark_Activity.this.runOnUiThread(new LoadBookmarksRunnable(this));
            return null;
        }

        @Override
        public void onPostExecute(String str) {
        }
    }

    /**
     * Binds rows from bookmarkObjects, which also sets the row count.
     */
    public class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<BookmarkItem> bookmarkObjects;
        public ArrayList<HashMap<String, String>> bookmarkMaps;

        public class BookmarkViewHolder extends RecyclerView.ViewHolder {

            public ImageView closeButton;
            public TextView linkText;
            public TextView titleText;

            public BookmarkViewHolder(View view) {
                super(view);
                this.titleText = (TextView) view.findViewById(com.smarttools.xbrowser.videodownloader.R.id.title);
                this.linkText = (TextView) view.findViewById(com.smarttools.xbrowser.videodownloader.R.id.link);
                this.closeButton = (ImageView) view.findViewById(com.smarttools.xbrowser.videodownloader.R.id.close);
            }
        }


        public Bookmark_Activity activity;

        public BookmarkAdapter(Bookmark_Activity activity, ArrayList<HashMap<String, String>> bookmarkMaps, List<BookmarkItem> bookmarkObjects) {
            this.activity = activity;
            this.bookmarkMaps = bookmarkMaps;
            this.bookmarkObjects = bookmarkObjects;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

            BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) viewHolder;
            Log.d("qqqqqqqqqqqqqq","onBindViewHolder :::   " );
            bookmarkViewHolder.titleText.setText(this.bookmarkObjects.get(position).title);
            bookmarkViewHolder.linkText.setText(this.bookmarkObjects.get(position).link);
            bookmarkViewHolder.itemView.setOnClickListener(new OpenBookmarkFromActivityListener(this, position));
            bookmarkViewHolder.closeButton.setOnClickListener(new ShowDeleteDialogListener(this, position, bookmarkViewHolder));
        }

        @Override
        public int getItemCount() {
            Log.d("qqqqqqqqqqqqqq","getItemCount ::" + "arrayList.size():   "+ this.bookmarkMaps.size());
            // The row count comes from bookmarkObjects; the logged bookmarkMaps size does not
            // affect it.
            return this.bookmarkObjects.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Log.d("qqqqqqqqqqqqqq","onCreateViewHolder :::   " );
            // attachToRoot is false because the RecyclerView attaches each row itself.
            return new BookmarkViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(com.smarttools.xbrowser.videodownloader.R.layout.adapter_bookmark, viewGroup, false));
        }
    }
}
