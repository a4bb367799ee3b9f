/*
 * Shows the stored downloads in a vertical list and keeps it current by reading a DatabaseHelper
 * again 600 ms after each refresh. Each refresh diffs the adapter's list against a fresh read by
 * searching for matching runs (snakes), swaps in the new list, then replays the differences as
 * batched insert, remove, move and change notifications. The actionMode field is the shared state
 * between the parts: while it is non-null the refresh skips the diff and toggleSelection keeps the
 * selection and title in step, and ActionModeCallback clears it all when the mode ends. After each
 * diff the browser fragment held by Main_Activity is reloaded too.
 */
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
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.DiffUtilInternals;
import androidx.recyclerview.widget.DiffUtilInternals.DiffResult;
import androidx.recyclerview.widget.DiffUtilInternals.PostponedUpdate;
import androidx.recyclerview.widget.DiffUtilInternals.Range;
import androidx.recyclerview.widget.DiffUtilInternals.Snake;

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

public class DownloadActivity extends BaseActivity implements DownloadsAdapter.OnDownloadActionListener {
    /**
     * Filled once in onCreate from the store and handed to the adapter; later refreshes write
     * through currentAdapter.downloads, not through this field by name.
     */
    public final List<Download_Modal> downloads = new ArrayList<>();
    public DownloadsAdapter adapter;
    public ActionModeCallback actionModeCallback;
    /**
     * Set back to null in onDestroyActionMode; while it is non-null refreshDownloads skips the
     * diff and toggleSelection updates its title.
     */
    public ActionMode actionMode;
    public Custom_RecyclerView recyclerView;
    public DatabaseHelper downloadStore;
    public TextView titleView;
    public AlertDialog.Builder deleteDialogBuilder;
    /**
     * The top of the list, which the observer registered in onCreate scrolls to on every
     * insertion.
     */
    public static final int INITIAL_POSITION = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // The translucent flag is cleared and the bar-background flag added because
        // setStatusBarColor has no effect otherwise.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        setContentView(R.layout.activity_download);
        titleView = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recycler_active);
        recyclerView.setNestedScrollingEnabled(false);
        downloadStore = new DatabaseHelper(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // With no item animator, the change notifications sent by each refresh redraw rows without
        // animation.
        recyclerView.setItemAnimator(null);
        actionModeCallback = new ActionModeCallback();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Initial contents come straight from the store; the first refreshDownloads call then
        // diffs them against a second read.
        downloads.addAll(downloadStore.getAllDownloads());
        // The native ad is requested only when something is listed; otherwise its container is
        // hidden, and onResume and each refresh later toggle it by store size.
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
        // this observer; later insertions scroll the list back to the top.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                recyclerView.scrollToPosition(INITIAL_POSITION);
            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();
        // Reads the whole store only to pick the ad container's visibility; the showNativeAd call
        // from onCreate is not repeated here.
        if (downloadStore.getAllDownloads().size() > 0) {
            findViewById(R.id.container_native_item).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.container_native_item).setVisibility(View.GONE);
        }
        // The title is set again on every resume, not only at creation.
        titleView.setText(this.getLocalizedString(R.string.downloading));
    }

    /**
     * Diffs the adapter's items against the stored downloads, sends the changes to the adapter,
     * then schedules itself again. Each call posts exactly one follow-up, so the single call in
     * onCreate starts one chain, which ends once the screen is destroyed.
     */
    public final void refreshDownloads() {
        // While a selection is open the list is left as it is, so checked positions keep pointing
        // at the same rows; the re-post at the end still runs, so diffing resumes on the first
        // refresh after actionMode returns to null.
        if (actionMode == null) {
            DownloadsAdapter currentAdapter = adapter;
            List<Download_Modal> newDownloads = downloadStore.getAllDownloads();
            // oldDownloads is the adapter's live list, which is cleared and refilled below once
            // the diff is built.
            List<Download_Modal> oldDownloads = currentAdapter.downloads;
            DownloadDiffCallback diffCallback = new DownloadDiffCallback(oldDownloads, newDownloads);

            // Myers diff between the shown list and the stored downloads
            int oldSize = oldDownloads.size();
            // Both sizes bound every range; the stack starts with a single range covering both
            // lists whole.
            int newSize = diffCallback.newList.size();
            ArrayList<Snake> snakes = new ArrayList<>();
            ArrayList<Range> rangeStack = new ArrayList<>();
            rangeStack.add(new Range(0, oldSize, 0, newSize));
            // max is the centre offset, so forward[max + k] and backward[max + k] hold the
            // furthest x reached on diagonal k = x - y, leaving room for negative k. For example,
            // 3 old and 5 new items give max = 2 + 8 = 10 and arrays of 20 entries.
            int max = Math.abs(oldSize - newSize) + (oldSize + newSize);
            int arraySize = max * 2;
            int[] forward = new int[arraySize];
            int[] backward = new int[arraySize];
            // Ranges whose search found no snake are kept here and reused as the left part of
            // later splits, so splitting allocates fewer Range objects.
            ArrayList<Range> rangePool = new ArrayList<>();
            while (!rangeStack.isEmpty()) {
                // Ranges come off the top of the stack; each split pushes the left part and then
                // the remaining right part, so the right part is searched next.
                Range range = rangeStack.remove(rangeStack.size() - 1);
                int oldStart = range.oldListStart;
                int oldEnd = range.oldListEnd;
                int newStart = range.newListStart;
                int newEnd = range.newListEnd;
                int oldLength = oldEnd - oldStart;
                int newLength = newEnd - newStart;
                Snake snake;
                search: {
                    // A range with an empty side has no diagonal to follow and gets no snake; its
                    // items show up as plain gaps during dispatch.
                    if (oldLength >= 1 && newLength >= 1) {
                        // delta is the diagonal where the backward paths start, and maxD, which is
                        // (N + M) / 2 rounded up, is the most edits either half-search needs. With
                        // 4 old and 2 new items, delta = 2 and maxD = 3.
                        int delta = oldLength - newLength;
                        int maxD = (oldLength + newLength + 1) / 2;
                        int fillStart = max - maxD - 1;
                        int fillEnd = max + maxD + 1;
                        // Only the slots this search can touch are reset: forward paths start at x
                        // = 0, and backward paths start at x = oldLength on slots shifted by
                        // delta.
                        Arrays.fill(forward, fillStart, fillEnd, 0);
                        Arrays.fill(backward, fillStart + delta, fillEnd + delta, oldLength);
                        // The two paths can first meet in the forward pass only when delta is odd,
                        // and only in the backward pass when it is even, so the overlap test runs
                        // in just one of the two loops.
                        boolean checkInForward = delta % 2 != 0;
                        for (int d = 0; d <= maxD; d++) {
                            int minusD = -d;
                            // At step d, only the diagonals with the same parity as d are
                            // reachable, hence the step of 2.
                            for (int k = minusD; k <= d; k += 2) {
                                int x;
                                boolean removal;
                                // At k = -d the path can only come from diagonal k + 1 as an
                                // insertion with x unchanged; at k = d it can only come from k - 1
                                // as a removal with x + 1. Between them the neighbour with the
                                // larger x wins, and a tie goes to removal.
                                if (k != minusD) {
                                    if (k != d) {
                                        int center = max + k;
                                        if (forward[center - 1] < forward[center + 1]) {
                                            x = forward[center + 1];
                                            removal = false;
                                        } else {
                                            x = forward[center - 1] + 1;
                                            removal = true;
                                        }
                                    } else {
                                        removal = true;
                                        x = forward[max + k - 1] + 1;
                                    }
                                } else {
                                    x = forward[max + k + 1];
                                    removal = false;
                                }
                                int y = x - k;
                                // Follows the diagonal while areItemsTheSame accepts the pair at
                                // both offsets.
                                for (; x < oldLength && y < newLength && diffCallback.areItemsTheSame(oldStart + x, newStart + y); x++, y++) {}
                                int index = max + k;
                                forward[index] = x;
                                // The forward end has reached or passed the backward end on a
                                // diagonal the backward pass already covered, so the matched run
                                // between backward[index] and forward[index] is the middle snake.
                                if (checkInForward && k >= delta - d + 1 && k <= delta + d - 1 && forward[index] >= backward[index]) {
                                    snake = new Snake();
                                    // x and y hold the snake start relative to the range, size its
                                    // length, removal the step kind, and reverse whether the backward pass
                                    // found it.
                                    snake.y = (snake.x = backward[index]) - k;
                                    snake.size = forward[index] - backward[index];
                                    snake.removal = removal;
                                    snake.reverse = false;
                                    break search;
                                }
                            }
                            // The backward pass mirrors the forward one from the range's far
                            // corner, on diagonals shifted by delta, with x moving downwards.
                            for (int k = minusD; k <= d; k += 2) {
                                int backwardK = k + delta;
                                int x;
                                boolean removal;
                                if (backwardK != d + delta) {
                                    if (backwardK != minusD + delta) {
                                        int center = max + backwardK;
                                        if (backward[center - 1] < backward[center + 1]) {
                                            x = backward[center - 1];
                                            removal = false;
                                        } else {
                                            x = backward[center + 1] - 1;
                                            removal = true;
                                        }
                                    } else {
                                        x = backward[max + backwardK + 1] - 1;
                                        removal = true;
                                    }
                                } else {
                                    x = backward[max + backwardK - 1];
                                    removal = false;
                                }
                                int y = x - backwardK;
                                // Steps back along the diagonal while the items just before x and
                                // y match.
                                for (; x > 0 && y > 0 && diffCallback.areItemsTheSame(oldStart + x - 1, newStart + y - 1); x--, y--) {}
                                int index = max + backwardK;
                                backward[index] = x;
                                // With an even delta the overlap is tested here, against forward
                                // values from this same step d.
                                if (!checkInForward && backwardK >= minusD && backwardK <= d && forward[index] >= backward[index]) {
                                    snake = new Snake();
                                    snake.y = (snake.x = backward[index]) - backwardK;
                                    snake.size = forward[index] - backward[index];
                                    snake.removal = removal;
                                    snake.reverse = true;
                                    break search;
                                }
                            }
                        }
                        throw new IllegalStateException("DiffUtil hit an unexpected case while trying to calculate the optimal path. Please make sure your data is not changing during the diff calculation.");
                    }
                    snake = null;
                }
                // The snake's offsets become absolute positions and the range is split around it;
                // a zero-length snake still splits the range but is not recorded.
                if (snake != null) {
                    if (snake.size > 0) {
                        snakes.add(snake);
                    }
                    snake.x += range.oldListStart;
                    snake.y += range.newListStart;
                    Range left;
                    if (rangePool.isEmpty()) {
                        left = new Range();
                    } else {
                        left = rangePool.remove(rangePool.size() - 1);
                    }
                    left.oldListStart = range.oldListStart;
                    left.newListStart = range.newListStart;
                    // The left part stops before the snake, and a forward snake's leading removal
                    // or insertion is left out too. A forward removal snake at x = 5, y = 3 leaves
                    // a left part ending at old 4 and new 3.
                    if (snake.reverse) {
                        left.oldListEnd = snake.x;
                        left.newListEnd = snake.y;
                    } else if (snake.removal) {
                        left.oldListEnd = snake.x - 1;
                        left.newListEnd = snake.y;
                    } else {
                        left.oldListEnd = snake.x;
                        left.newListEnd = snake.y - 1;
                    }
                    rangeStack.add(left);
                    // The current range object is reused as the right part, starting after the
                    // snake, and a reverse snake's trailing removal or insertion is skipped. A
                    // reverse removal snake at x = 2, y = 1 of size 3 resumes at old 6 and new 4.
                    if (snake.reverse) {
                        if (snake.removal) {
                            range.oldListStart = snake.x + snake.size + 1;
                            range.newListStart = snake.y + snake.size;
                        } else {
                            range.oldListStart = snake.x + snake.size;
                            range.newListStart = snake.y + snake.size + 1;
                        }
                    } else {
                        range.oldListStart = snake.x + snake.size;
                        range.newListStart = snake.y + snake.size;
                    }
                    rangeStack.add(range);
                } else {
                    // No snake means the range is finished, and its object is kept for reuse.
                    rangePool.add(range);
                }
            }
            // Snakes were found in stack order, not list order, so they are sorted before the
            // result is built.
            Collections.sort(snakes, DiffUtilInternals.SNAKE_COMPARATOR);
            // The final true argument sets the detectMoves flag that the dispatch loop below
            // reads.
            DiffResult diffResult = new DiffResult(diffCallback, snakes, forward, backward, true);
            // The adapter's list is swapped for the fresh read before any notification goes out,
            // so rows bound during dispatch see the new contents.
            currentAdapter.downloads.clear();
            currentAdapter.downloads.addAll(newDownloads);

            // Dispatch the computed changes to the adapter
            AdapterListUpdateCallback adapterCallback = new AdapterListUpdateCallback(currentAdapter);
            // Events are routed through a batching wrapper that merges consecutive events of the
            // same kind; dispatchLastEvent at the end flushes the last one.
            BatchingListUpdateCallback updateCallback;
            if ((Object) adapterCallback instanceof BatchingListUpdateCallback) {
                updateCallback = (BatchingListUpdateCallback) (Object) adapterCallback;
            } else {
                updateCallback = new BatchingListUpdateCallback(adapterCallback);
            }
            // Moves whose other end the walk has not reached yet are parked here; each single-item
            // insert or remove that follows shifts their currentPos.
            ArrayList<PostponedUpdate> postponedUpdates = new ArrayList<>();
            int posOld = diffResult.oldListSize;
            int posNew = diffResult.newListSize;
            // Snakes are walked from the end of the lists to the start, so each notification
            // touches only positions at or after the current point and earlier positions stay
            // valid. posOld and posNew mark where the later snake began, starting at the list
            // sizes.
            for (int s = diffResult.snakes.size() - 1; s >= 0; s--) {
                Snake current = diffResult.snakes.get(s);
                int snakeSize = current.size;
                // endX and endY are the first positions after this snake in the old and new lists.
                int endX = current.x + snakeSize;
                int endY = current.y + snakeSize;
                // Old items between this snake's end and the previous snake's start are absent
                // from the new list. Without detectMoves they go out in one call.
                if (endX < posOld) {
                    int count = posOld - endX;
                    if (!diffResult.detectMoves) {
                        updateCallback.onRemoved(endX, count);
                    } else {
                        // Gap items are handled from the highest position down, and the status
                        // flag of each picks its event.
                        for (int offset = count - 1; offset >= 0; offset--) {
                            int[] oldFlags = diffResult.oldItemStatuses;
                            int pos = endX + offset;
                            int flag = oldFlags[pos] & 0x1f;
                            // A zero flag means a plain removal. A flag of 4 or 8 completes a move
                            // parked earlier, and 4 also sends a change. A flag of 16 parks the
                            // item until the walk reaches its partner.
                            if (flag != 0) {
                                if (flag != 4 && flag != 8) {
                                    if (flag != 16) {
                                        throw new IllegalStateException("unknown flag for pos " + pos + " " + Long.toBinaryString(flag));
                                    }
                                    postponedUpdates.add(new PostponedUpdate(pos, pos, true));
                                } else {
                                    // The flag value above its low five bits is the key used to
                                    // find the matching parked update.
                                    PostponedUpdate update = DiffResult.removePostponedUpdate(postponedUpdates, oldFlags[pos] >> 5, false);
                                    // The item moves to just before the parked entry's current
                                    // position, and any change is then sent at that new position.
                                    updateCallback.onMoved(pos, update.currentPos - 1);
                                    if (flag == 4) {
                                        // the change payload is always null
                                        updateCallback.onChanged(update.currentPos - 1, 1, null);
                                    }
                                }
                            } else {
                                // A removal shifts every parked position down by one.
                                updateCallback.onRemoved(pos, 1);
                                for (PostponedUpdate update : postponedUpdates) {
                                    update.currentPos--;
                                }
                            }
                        }
                    }
                }
                // The removals above only drop items at or after endX, so endX is still the slot
                // right after this snake, and new items go there.
                if (endY < posNew) {
                    int count = posNew - endY;
                    if (!diffResult.detectMoves) {
                        updateCallback.onInserted(endX, count);
                    } else {
                        // Gap items are taken from the last one back and each goes in at endX, so
                        // they end up in new-list order.
                        while (--count >= 0) {
                            int[] newFlags = diffResult.newItemStatuses;
                            int pos = endY + count;
                            int flag = newFlags[pos] & 0x1f;
                            if (flag != 0) {
                                if (flag != 4 && flag != 8) {
                                    if (flag != 16) {
                                        throw new IllegalStateException("unknown flag for pos " + pos + " " + Long.toBinaryString(flag));
                                    }
                                    // The insertion is parked with endX as its current position
                                    // and handled when its partner is reached.
                                    postponedUpdates.add(new PostponedUpdate(pos, endX, false));
                                    continue;
                                }
                                // The moved item's current position comes from its parked entry,
                                // and it is placed at endX.
                                updateCallback.onMoved(DiffResult.removePostponedUpdate(postponedUpdates, newFlags[pos] >> 5, true).currentPos, endX);
                                if (flag == 4) {
                                    updateCallback.onChanged(endX, 1, null);
                                }
                                continue;
                            }
                            // An insertion shifts every parked position up by one.
                            updateCallback.onInserted(endX, 1);
                            for (PostponedUpdate update : postponedUpdates) {
                                update.currentPos++;
                            }
                        }
                    }
                }
                // Items inside a snake keep their place; only those with status 2 get a change
                // notification.
                while (--snakeSize >= 0) {
                    int[] oldFlags = diffResult.oldItemStatuses;
                    int pos = current.x + snakeSize;
                    if ((oldFlags[pos] & 0x1f) == 2) {
                        updateCallback.onChanged(pos, 1, null);
                    }
                }
                // The gap before this snake, which belongs to the next earlier snake, ends where
                // this snake starts.
                posOld = current.x;
                posNew = current.y;
            }
            updateCallback.dispatchLastEvent();

            // Main_Activity's count is updated after every diff, even when nothing changed.
            Main_Activity.updateDownloadCount();
            Fragment fragment = Main_Activity.browserFragment;
            // The fragment is touched only when isAdded() is true. It gets a new DatabaseHelper built
            // on its requireContext() result before it reloads.
            if (fragment != null && fragment.isAdded()) {
                BrowserFragment browserFragment = Main_Activity.browserFragment;
                browserFragment.downloadsChanged = true;
                browserFragment.downloadStore = new DatabaseHelper(browserFragment.requireContext());
                browserFragment.refreshDownloads();
            }
            // A third read of the store sets the ad container's visibility, as onResume does.
            if (downloadStore.getAllDownloads().size() > 0) {
                findViewById(R.id.container_native_item).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.container_native_item).setVisibility(View.GONE);
            }
        }
        // Poll the stored downloads again
        try {
            // new Handler() binds to the calling thread's Looper, so each follow-up runs on that
            // thread, 600 ms after this post.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // isDestroyed() ends the chain once the activity is gone; otherwise the
                    // follow-up posts the next one itself.
                    if (!isDestroyed()) refreshDownloads();

                }
            }, 600);
        } catch (Exception e2) {
            // If posting throws, the error is only printed and this call schedules no further
            // refresh.
            e2.printStackTrace();
        }
    }

    /**
     * actionMode must be non-null here, since it is dereferenced after every toggle. checkedItems
     * and pendingFlips are toggled together. The static lastFlippedPosition is shared by every
     * adapter instance.
     */
    public final void toggleSelection(int position) {
        DownloadsAdapter currentAdapter = adapter;
        // The position is recorded before the toggle, whether the row ends up checked or
        // unchecked.
        DownloadsAdapter.lastFlippedPosition = position;
        // A position with no entry counts as unchecked, so the first tap on a row checks it and
        // the second removes it.
        if (currentAdapter.checkedItems.get(position, false)) {
            currentAdapter.checkedItems.delete(position);
            currentAdapter.pendingFlips.delete(position);
        } else {
            currentAdapter.checkedItems.put(position, true);
            currentAdapter.pendingFlips.put(position, true);
        }
        // Only the toggled row is rebound.
        currentAdapter.notifyItemRangeChanged(position, 1, null);
        int count = adapter.checkedItems.size();
        // An empty selection calls actionMode.finish(); otherwise the title shows the count, for
        // example "2 Selected".
        if (count == 0) {
            // finish() leads to onDestroyActionMode, which resets the rest of the selection state.
            actionMode.finish();
        } else {
            actionMode.setTitle(count + " Selected");
            // invalidate() calls onPrepareActionMode again; that returns false, so the menu stays
            // as it was inflated.
            actionMode.invalidate();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving depends on BookmarkAdCallback.
        AdManager.showExitAd(this, new BookmarkAdCallback(this));
    }

    /**
     * onCreateActionMode inflates the delete menu, onPrepareActionMode returns false,
     * onActionItemClicked handles only action_delete, and onDestroyActionMode resets selection state.
     */
    public class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflating menu_delete and returning true lets the action mode start.
            mode.getMenuInflater().inflate(R.menu.menu_delete, menu);
            return true;
        }


        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Any item other than action_delete is left unconsumed.
            if (item.getItemId() != R.id.action_delete) {
                return false;
            }
            // Ask for confirmation before deleting the selected downloads
            deleteDialogBuilder = new AlertDialog.Builder(DownloadActivity.this);
            Context context = deleteDialogBuilder.getContext();
            deleteDialogBuilder.setMessage(context.getText(R.string.activedel));
            deleteDialogBuilder.setTitle(R.string.dl);
            // Because the dialog is not cancelable, the back key and taps outside it do not close
            // it; only its Yes and No buttons do.
            deleteDialogBuilder.setCancelable(false);
            deleteDialogBuilder.setPositiveButton("Yes",
                    new ConfirmDeleteListener(DownloadActivity.this));
            deleteDialogBuilder.setNegativeButton("No",
                    new CancelDeleteListener(DownloadActivity.this));
            AlertDialog deleteAlertDialog = deleteDialogBuilder.create();
            deleteAlertDialog.show();
            // getButton() returns the buttons only after show(), so their colours are set
            // afterwards.
            deleteAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
            deleteAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing actionMode lets the next refresh run its diff again.
            actionMode = null;
            adapter.selectionMode = true;
            adapter.checkedItems.clear();
            // Every row is rebound after the selection is cleared, not only the ones that were
            // checked.
            adapter.notifyDataSetChanged();
            // Posted to the list's queue, so resetFlipState runs after this callback and the
            // notifyDataSetChanged() call have returned.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.resetFlipState();
                }
            });
        }


    }


}
