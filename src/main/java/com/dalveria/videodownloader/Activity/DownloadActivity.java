package com.dalveria.videodownloader.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Util.Custom_RecyclerView;
import com.smarttools.xbrowser.videodownloader.R;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;

import app.bookmark.BookmarkAdCallback;
import app.base.BaseActivity;
import app.video.downloader.activity.CancelDeleteListener;
import app.video.downloader.activity.ConfirmDeleteListener;
import app.download.adapters.DownloadsAdapter;
import app.ads.AdManager;
import app.download.database.DatabaseHelper;
import app.video.downloader.diff.DownloadDiffCallback;
import app.browser.BrowserFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Shows the stored downloads and keeps them current by rediffing against DatabaseHelper every 600
 * ms. While actionMode is set the rediff is skipped, but polling goes on.
 */
public class DownloadActivity extends BaseActivity implements DownloadsAdapter.OnDownloadActionListener {
    public final List<Download_Modal> downloads = new ArrayList<>();
    public DownloadsAdapter adapter;
    public ActionModeCallback actionModeCallback;
    public ActionMode actionMode;
    public Custom_RecyclerView recyclerView;
    public DatabaseHelper downloadStore;
    public TextView titleView;
    public AlertDialog.Builder deleteDialogBuilder;
    public static final int INITIAL_POSITION = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        setContentView(R.layout.activity_download);
        titleView = findViewById(R.id.title);
        recyclerView = (Custom_RecyclerView) findViewById(R.id.recycler_active);
        recyclerView.setNestedScrollingEnabled(false);
        downloadStore = new DatabaseHelper(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // With no item animator, the change notifications sent on every poll update rows in place
        // rather than animating each time.
        recyclerView.setItemAnimator(null);
        actionModeCallback = new ActionModeCallback();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The first list comes straight from the store; refreshDownloads below then diffs the
        // adapter's items against a fresh read.
        downloads.addAll(downloadStore.getAllDownloads());
        // The ad container is hidden when the list is empty, and the native ad is requested only
        // for a non-empty list. onResume and refreshDownloads re-check visibility later.
        if (downloads.isEmpty()) {
            findViewById(R.id.container_native_item).setVisibility(View.GONE);
        } else {
            AdManager.showNativeAd(DownloadActivity.this, false);
        }
        adapter = new DownloadsAdapter(this, downloads, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findViewById(R.id.empty_view));
        refreshDownloads();
        // Registered after the first refreshDownloads call, so the initial dispatch never reaches
        // this observer; later c callbacks call l0(0) on the list.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                recyclerView.scrollToPosition(0);
            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-queries the store, so visibility follows the stored downloads rather than the
        // adapter's copy.
        if (((ArrayList) downloadStore.getAllDownloads()).size() > 0) {
            findViewById(R.id.container_native_item).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.container_native_item).setVisibility(View.GONE);
        }
        titleView.setText(this.getLocalizedString(R.string.downloading));
    }

    /**
     * Diffs the adapter's items against the stored downloads, sends the changes to the adapter,
     * then schedules itself again. Each call posts exactly one follow-up, so the single call in
     * onCreate starts one chain.
     */
    public final void refreshDownloads() {
        // While a selection is open the list is left untouched, so positions kept in checkedItems
        // stay aligned with their rows.
        if (actionMode == null) {
            DownloadsAdapter currentAdapter = adapter;
            List<Download_Modal> newDownloads = downloadStore.getAllDownloads();
            List<Download_Modal> oldDownloads = currentAdapter.downloads;
            DownloadDiffCallback diffCallback = new DownloadDiffCallback(oldDownloads, newDownloads);

            // Myers diff between the shown list and the stored downloads
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, true);
            // The backing list is replaced before any update is sent, so rows bound during
            // dispatch read the new contents.
            currentAdapter.downloads.clear();
            currentAdapter.downloads.addAll(newDownloads);

            // Dispatch the computed changes to the adapter
            diffResult.dispatchUpdatesTo(currentAdapter);

            Main_Activity.updateDownloadCount();
            Fragment fragment = Main_Activity.browserFragment;
            // The fragment is touched only when J() is true. It gets a new DatabaseHelper built on
            // its z0() result before it reloads.
            if (fragment != null && fragment.isAdded()) {
                BrowserFragment browserFragment = Main_Activity.browserFragment;
                browserFragment.downloadsChanged = true;
                browserFragment.downloadStore = new DatabaseHelper(browserFragment.requireContext());
                browserFragment.refreshDownloads();
            }
            if (((ArrayList) downloadStore.getAllDownloads()).size() > 0) {
                findViewById(R.id.container_native_item).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.container_native_item).setVisibility(View.GONE);
            }
        }
        // Poll the stored downloads again
        try {
            // The Handler uses the calling thread's looper. Since the chain starts in onCreate,
            // every repeat runs on the main thread, including while actionMode is set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshDownloads();

                }
            }, 600);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * actionMode must be non-null here, since it is dereferenced after every toggle. checkedItems
     * and selectedItems are toggled together. The static currentSelectedIndex is shared by every
     * adapter instance.
     */
    public final void toggleSelection(int position) {
        DownloadsAdapter currentAdapter = adapter;
        DownloadsAdapter.lastFlippedPosition = position;
        if (currentAdapter.checkedItems.get(position, false)) {
            currentAdapter.checkedItems.delete(position);
            currentAdapter.pendingFlips.delete(position);
        } else {
            currentAdapter.checkedItems.put(position, true);
            currentAdapter.pendingFlips.put(position, true);
        }
        // Rebinds only the toggled row.
        currentAdapter.notifyItemRangeChanged(position, 1, null);
        int count = adapter.checkedItems.size();
        // An empty selection calls actionMode.c(); otherwise the title shows the count, for
        // example "2 Selected".
        if (count == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(count + " Selected");
            actionMode.invalidate();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving depends on AdListener.
        AdManager.showExitAd(this, new BookmarkAdCallback(this));
    }

    /**
     * d inflates the delete menu, a returns false, c handles only action_delete, and b resets
     * selection state.
     */
    public class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_delete, menu);
            return true;
        }


        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() != R.id.action_delete) {
                return false;
            }
            // Ask for confirmation before deleting the selected downloads
            deleteDialogBuilder = new AlertDialog.Builder(DownloadActivity.this);
            Context params = deleteDialogBuilder.getContext();
            deleteDialogBuilder.setMessage(params.getText(R.string.activedel));
            deleteDialogBuilder.setTitle(R.string.dl);
            deleteDialogBuilder.setCancelable(false);
            deleteDialogBuilder.setPositiveButton("Yes",
                    new ConfirmDeleteListener(DownloadActivity.this));
            deleteDialogBuilder.setNegativeButton("No",
            // Both buttons are recoloured only after show(), once the dialog exists.
                    new CancelDeleteListener(DownloadActivity.this));
            AlertDialog deleteAlertDialog = deleteDialogBuilder.create();
            deleteAlertDialog.show();
            deleteAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
            deleteAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode = null;
            adapter.selectionMode = true;
            adapter.checkedItems.clear();
            adapter.notifyDataSetChanged();
            // Posted to the list's queue, so resetFlipState runs after this callback and the
            // a_4.b() call have returned.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.resetFlipState();
                }
            });
        }


    }


}
