/*
 * Shows saved browsing history in a RecyclerView. onCreate loads every entry from HistoryStore
 * into the static historyList, which the adapter both reads and shrinks. It shows either the
 * empty-state layout or a native ad container, depending on whether that list is empty. Tapping a
 * row pops Main_Activity's fragment back stack, opens the link through Main_Activity.openBrowser
 * and finishes this activity. Each row's close button and the toolbar delete button ask for
 * confirmation in a non-cancelable dialog. Clearing everything is delegated to
 * OnDeleteConfirmListener and OnDeleteCancelListener, which receive this activity.
 */
package com.dalveria.videodownloader.History;

import android.content.Context;
import android.content.DialogInterface;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.smarttools.xbrowser.videodownloader.R;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.base.BaseActivity;
import app.browser.BrowserFragment;
import app.browser.core.history.HistoryStore;
import app.bookmark.BookmarkAdCallback;
import app.browser.core.history.OnDeleteCancelListener;
import app.browser.core.history.OnDeleteConfirmListener;
import app.ads.AdManager;

import java.util.List;

/**
 * Lists browsing history from HistoryStore, with per-row delete, clear-all and tap-to-open.
 */
public class History_Activity extends BaseActivity implements View.OnClickListener {
    public ImageView backButton;
    /**
     * Static and shared with the adapter: getItemCount and row clicks read this field, while the
     * adapter's history field holds the same list passed in onCreate, so a removal through one is
     * seen by the other.
     */
    public static List<HistoryModal> historyList;
    public RecyclerView historyRecyclerView;
    public RelativeLayout rootLayout;
    /**
     * Static so the adapter's delete handler can show it once the last entry is removed.
     */
    public static LinearLayout emptyListLayout;
    public History_Activity.HistoryAdapter adapter;
    public AlertDialog.Builder dialogBuilder;
    public ImageView deleteButton;
    public HistoryStore historyDatabase;
    public TextView nameText;
    public TextView noHistoryText;

    @Override
    public void onBackPressed() {
        // Back press is handed to AdManager.showExitAd with BookmarkAdCallback; this
        // method does not finish the activity itself.
        AdManager.showExitAd(this, new BookmarkAdCallback(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Resumes the browser's current WebView, if one exists, before handing back navigation to
        // the dispatcher.
        if (id == R.id.back) {
            if (BrowserFragment.currentWebView != null) {
                BrowserFragment.currentWebView.onResume();
            }
            getOnBackPressedDispatcher().onBackPressed();
        } else if (id == R.id.delete_history) {
            // An empty list only shows a toast. Otherwise the delete button is made unclickable
            // while the dialog is up, which blocks a second dialog; this method never re-enables
            // it.
            if (historyList.size() != 0) {
                this.deleteButton.setClickable(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                this.dialogBuilder = builder;
                builder.setTitle("Delete");
                builder.setMessage("Are you sure to clear the all history?");
                // Not cancelable, so the dialog closes only through one of its two buttons.
                builder.setCancelable(false);
                OnDeleteConfirmListener onDeleteConfirmListener = new OnDeleteConfirmListener(this);
                builder.setPositiveButton("Ok", onDeleteConfirmListener);
                OnDeleteCancelListener onDeleteCancelListener = new OnDeleteCancelListener(this);
                builder.setNegativeButton("Cancle", onDeleteCancelListener);
                builder.create().show();
                return;
            }
            Toast.makeText(this, "No any History...!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The status bar is drawn opaque in the background color: the translucency flag is
        // cleared, system-bar background drawing is enabled, and then the color is set.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        setContentView(R.layout.fragment_history);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.nameText = (TextView) findViewById(R.id.name);
        this.noHistoryText = (TextView) findViewById(R.id.nohistory);
        this.backButton.setOnClickListener(this);
        this.deleteButton = (ImageView) findViewById(R.id.delete_history);
        this.historyRecyclerView = (RecyclerView) findViewById(R.id.all_history);
        this.deleteButton.setOnClickListener(this);
        emptyListLayout = (LinearLayout) findViewById(R.id.emptyList);
        this.historyDatabase = new HistoryStore(this);
        // Loaded once here; because historyList is static, each creation of this activity replaces
        // the list any previous instance used.
        historyList = this.historyDatabase.getAllHistory();
        // With no entries, the empty layout is shown and the ad container hidden; otherwise a
        // native ad is requested.
        if (historyList.isEmpty()) {
            emptyListLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.container_native_item).setVisibility(View.GONE);
        } else {
            AdManager.showNativeAd(History_Activity.this, false);
        }
        this.adapter = new History_Activity.HistoryAdapter(this, historyList);
        this.historyRecyclerView.setAdapter(this.adapter);
        this.historyRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.rootLayout = (RelativeLayout) findViewById(R.id.rvvvv);
        // The empty listener makes the root layout clickable, so it consumes taps that land
        // outside its child views.
        this.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the ad container on each resume, since row deletions can empty the list while
        // the activity is open.
        if (historyList.isEmpty()) {
            findViewById(R.id.container_native_item).setVisibility(View.GONE);
        } else {
            findViewById(R.id.container_native_item).setVisibility(View.VISIBLE);
        }
        this.nameText.setText(getLocalizedString(R.string.history));
        this.noHistoryText.setText(getLocalizedString(R.string.nohistory));
    }

    public class HistoryAdapter extends RecyclerView.Adapter {
        public Context context;
        public AlertDialog.Builder dialogBuilder;
        public List<HistoryModal> history;

        public HistoryAdapter(Context context, List<HistoryModal> list) {
            this.history = list;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // Counts the static historyList rather than the history field; both refer to the list
            // passed in from onCreate.
            return History_Activity.historyList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            HistoryAdapter.HistoryViewHolder historyViewHolder = (HistoryAdapter.HistoryViewHolder) viewHolder;
            Log.d("bbbbbbbbbbbbbbbbb", "link ::::onBindViewHolder    " + this.history.get(i).link);
            Log.d("bbbbbbbbbbbbbbbbb", "title : ::::onBindViewHolder    " + this.history.get(i).title);
            // Title and link come from the entry at the bound position i.
            historyViewHolder.titleText.setText(this.history.get(i).title);
            historyViewHolder.linkText.setText(this.history.get(i).link);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new HistoryAdapter.HistoryViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_history, viewGroup, false));
        }

        public class HistoryViewHolder extends RecyclerView.ViewHolder {
            public TextView linkText;
            public ImageView closeButton;
            public TextView titleText;

            public HistoryViewHolder(View view) {
                super(view);
                this.titleText = (TextView) view.findViewById(R.id.title11);
                this.linkText = (TextView) view.findViewById(R.id.link);
                this.closeButton = (ImageView) view.findViewById(R.id.close);
                // Hides the child with id "view" in every row.
                view.findViewById(R.id.view).setVisibility(View.INVISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // All steps run in one try block; any exception, such as get(-1) when
                        // getAdapterPosition returns NO_POSITION, is swallowed and the steps after
                        // it, including finish, are skipped.
                        try {
                            // instanceof is false for a null result, so a missing "Browser"
                            // fragment is skipped. A visible BrowserFragment makes its parent
                            // manager pop once, and then Main_Activity's manager pops again.
                            if (Main_Activity.fragmentManager.findFragmentByTag("Browser") instanceof BrowserFragment) {
                                Fragment browseFragment = Main_Activity.fragmentManager.findFragmentByTag("Browser");
                                if (browseFragment.isVisible()) {
                                    Log.d("bbbbbbbbbbbbb", "bookmark ::::::    ");
                                    browseFragment.getParentFragmentManager().popBackStack();
                                }
                            }
                            Log.d("lllllllllllllll", "onClick :::  ");
                            Main_Activity.fragmentManager.popBackStack();
                            // The link is read from the static list at the index getAdapterPosition() returns for
                            // this holder.
                            Main_Activity.openBrowser(History_Activity.historyList.get(HistoryViewHolder.this.getAdapterPosition()).link);
                            History_Activity.this.finish();
                        } catch (Exception ee) {}
                    }
                });
                this.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Disabled while the dialog is open; either dialog button re-enables it.
                        HistoryViewHolder.this.closeButton.setClickable(false);
                        HistoryAdapter.this.dialogBuilder = new AlertDialog.Builder(HistoryAdapter.this.context);
                        AlertDialog.Builder builder = HistoryAdapter.this.dialogBuilder;
                        builder.setTitle("Delete");
                        builder.setCancelable(false);
                        builder.setMessage("Are you sure delete history");
                        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface unusedDialog, int i) {
                                HistoryViewHolder.this.closeButton.setClickable(true);
                                // The link is read before the list removal because removing shifts
                                // every later entry down one index; the store deletes by link, not
                                // by position.
                                History_Activity.this.historyDatabase.deleteHistory(History_Activity.historyList.get(HistoryViewHolder.this.getAdapterPosition()).link);
                                History_Activity.historyList.remove(HistoryViewHolder.this.getAdapterPosition());
                                // Read after the list removal, but getAdapterPosition still
                                // reports this holder's old index because the adapter has not been
                                // notified yet. Example: deleting row 2 of 5 notifies a removal at
                                // 2, leaving 4 rows.
                                int position = HistoryViewHolder.this.getAdapterPosition();
                                HistoryAdapter.this.notifyItemRangeRemoved(position, 1);
                                // Once the last entry is gone, the ad container is hidden and the
                                // empty layout shown, matching what onCreate does for an empty
                                // store.
                                if (History_Activity.historyList.isEmpty()) {
                                    History_Activity.this.findViewById(R.id.container_native_item).setVisibility(View.GONE);
                                    History_Activity.emptyListLayout.setVisibility(View.VISIBLE);
                                }
                                Toast.makeText(HistoryAdapter.this.context, "Delete History Sucessfully...!", Toast.LENGTH_SHORT).show();
                            }
                        };
                        builder.setPositiveButton("Delete", confirmListener);
                        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                HistoryViewHolder.this.closeButton.setClickable(true);
                                dialogInterface.dismiss();
                            }
                        };
                        // Cancel only re-enables the close button and dismisses the dialog;
                        // nothing is deleted.
                        builder.setNegativeButton("Cancle", cancelListener);
                        builder.create().show();
                    }
                });
            }
        }
    }
}
