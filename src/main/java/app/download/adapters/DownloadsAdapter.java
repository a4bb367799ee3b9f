/*
 * Binds each download model to a row that shows its name, size, progress, speed and a pause or
 * resume button, and flips the row's icon card to a back face when the row is checked. Selection
 * state lives in checkedItems, pendingFlips, selectionMode and the static lastFlippedPosition. The
 * activity changes these and rebinds, and onBindViewHolder reads them to choose which face to show
 * and whether to animate. Each bind attaches fresh click handlers: taps and long presses go to the
 * activity's selection logic, and pause or resume taps go to the download service.
 */
package app.download.adapters;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Activity.DownloadActivity;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.smarttools.xbrowser.videodownloader.R;

import app.download.database.DatabaseHelper;
import app.download.settings.PreferenceHelper2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DownloadsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnDownloadActionListener {
    }

    /**
     * Static, so one value is shared by every adapter instance. -1 means no row is waiting for a
     * flip animation. onBindViewHolder plays the animation once for the matching row, then resets
     * this to -1.
     */
    public static int lastFlippedPosition = -1;
    /**
     * The click handlers cast this to DownloadActivity, so the listener passed in must be that
     * activity.
     */
    public final OnDownloadActionListener actionListener;
    public List<Download_Modal> downloads = new ArrayList<>();
    public final PreferenceHelper2 preferences;
    /**
     * Checked positions, keyed by adapter position. A checked row is shown activated and displays
     * the icon card's back face.
     */
    public final SparseBooleanArray checkedItems;
    /**
     * Positions whose front face should animate back in while selectionMode is true. Only
     * resetFlipState clears it.
     */
    public final SparseBooleanArray pendingFlips;
    public final DatabaseHelper database;
    public boolean selectionMode = false;
    /**
     * Replaced by the parent's context each time onCreateViewHolder runs.
     */
    public Context context;

    /**
     * Keeps at most two fraction digits and uses US symbols, so the size and speed formatting can
     * read the text back with Double.parseDouble.
     */
    public final DecimalFormat sizeFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

    public DownloadsAdapter(Context context, List<Download_Modal> downloadModels,
                            OnDownloadActionListener listener) {
        downloads.addAll(downloadModels);
        this.context = context;
        // After this the adapter holds the caller's own list object, so changes the caller makes
        // to that list appear here once the adapter is notified.
        this.downloads = downloadModels;
        this.actionListener = listener;
        checkedItems = new SparseBooleanArray();
        pendingFlips = new SparseBooleanArray();

        preferences = new PreferenceHelper2(context);
        database = new DatabaseHelper(context);
    }

    @Override
    public int getItemCount() {
        return Math.max(downloads.size(), 0);
    }

    @Override
    public long getItemId(int position) {
        // Uses the model's file id as the row's id.
        return downloads.get(position).getFileId();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates DownloadViewHolder.
        final DownloadViewHolder downloadViewHolder = (DownloadViewHolder) holder;

        final Download_Modal download = downloads.get(position);
        downloadViewHolder.nameView.setText(download.getName());
        // The activated state follows checkedItems, so a recycled row drops the highlight of the
        // position it showed before.
        downloadViewHolder.itemView.setActivated(checkedItems.get(position, false));

        String size;
        // When the current size cannot be formatted the total is not shown either
        boolean currentSizeFailed = false;
        double currentSize = download.getCurrentSize();
        double totalSize = download.getTotalSize();

        // The thresholds are 1024×1024 bytes for MB and 1024×1024×1024 bytes for GB. A current
        // size of zero or less skips formatting, and the text starts with "1".
        if (currentSize > 0) {
            try {
                if (currentSize < 1048576) {
                    // Example: 1536 bytes gives 1536 / 1024 = 1.5, shown as "1.5 KB". 2048 bytes
                    // gives "2.0 KB", because parseDouble turns "2" back into a double. The format
                    // always writes a decimal point, whatever the device's locale.
                    size = Double.parseDouble(sizeFormat.format(currentSize / 1024)) + " KB";
                } else if (currentSize >= 1048576 && currentSize < 1073741824) {
                    // Example: 5242880 bytes is 5242880 / 1024 / 1024 = 5, shown as "5.0 MB".
                    size = Double.parseDouble(sizeFormat.format(currentSize / 1024 / 1024)) + " MB";
                } else {
                    // Example: 3221225472 bytes divides down to 3, shown as "3.0 GB".
                    size = Double.parseDouble(sizeFormat.format(currentSize / 1024 / 1024 / 1024)) + " GB";
                }
            } catch (Exception e) {
                size = "1";
                currentSizeFailed = true;
                e.printStackTrace();
            }
        } else {
            size = "1";
        }

        // The total is appended after a slash using the same unit rules: a current size of 1536
        // and a total of 3145728 give "1.5 KB / 3.0 MB". If the total is not positive, or the
        // current size failed, " / 1" is appended instead.
        if (!currentSizeFailed && totalSize > 0) {
            try {
                if (totalSize < 1048576) {
                    size += " / " + Double.parseDouble(sizeFormat.format(totalSize / 1024)) + " KB";
                } else if (totalSize >= 1048576 && totalSize < 1073741824) {
                    size += " / " + Double.parseDouble(sizeFormat.format(totalSize / 1024 / 1024)) + " MB";
                } else {
                    size += " / " + Double.parseDouble(sizeFormat.format(totalSize / 1024 / 1024 / 1024)) + " GB";
                }
            } catch (Exception e) {
                size += " / 1";
                e.printStackTrace();
            }
        } else {
            size += " / 1";
        }

        downloadViewHolder.sizeView.setText(size);

        int progress = download.getProgress();
        downloadViewHolder.speedView.setText(formatSpeed(download.getSpeed()));
        // A recycled row starts blank, so a download at 0% shows no earlier row's progress.
        downloadViewHolder.percentView.setText("");
        downloadViewHolder.progressBar.setProgress(0);
        // Percent text appears only for progress above zero; a progress of 42 shows as "42%".
        if (progress > 0) {
            String percent = "";

            try {
                percent = download.getProgress() + "%";
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            downloadViewHolder.percentView.setText(percent);
        }

        if (progress > 0) {
            downloadViewHolder.progressBar.setProgress(progress);
        }

        // A pause flag of 0 means running, so the pause button shows with the live speed. Any
        // other value shows the resume button, with the paused label in place of the speed.
        if (download.getIsInPause() == 0) {
            downloadViewHolder.resumeButton.setVisibility(View.GONE);
            downloadViewHolder.pauseButton.setVisibility(View.VISIBLE);
            downloadViewHolder.speedView.setText(formatSpeed(download.getSpeed()));
        } else {
            downloadViewHolder.resumeButton.setVisibility(View.VISIBLE);
            downloadViewHolder.pauseButton.setVisibility(View.GONE);
            downloadViewHolder.speedView.setText(context.getString(R.string.paused));
        }

// ====================== FLIP HANDLING ======================

        // Selection mode → handle based on selection state
        if (checkedItems.get(position, false)) {
            // Show back
            downloadViewHolder.frontCard.setVisibility(View.GONE);
            // A checked row hides the front card and shows the back. Rotation and alpha are reset
            // first, so the back appears flat and opaque even if an earlier flip left it turned or
            // faded.
            RelativeLayout backLayout = downloadViewHolder.backLayout;
            if (backLayout.getRotationY() != 0) backLayout.setRotationY(0);
            downloadViewHolder.backLayout.setVisibility(View.VISIBLE);
            backLayout.setAlpha(1f);

            // Only the row recorded as last flipped animates. Other checked rows show the back
            // face without motion.
            if (lastFlippedPosition == position) {
                // Animate front → back
                AnimatorSet leftIn = (AnimatorSet) AnimatorInflater
                        .loadAnimator(context, R.animator.card_flip_left_in);
                AnimatorSet rightOut = (AnimatorSet) AnimatorInflater
                        .loadAnimator(context, R.animator.card_flip_right_out);
                AnimatorSet leftOut = (AnimatorSet) AnimatorInflater
                        .loadAnimator(context, R.animator.card_flip_left_out);
                AnimatorSet rightIn = (AnimatorSet) AnimatorInflater
                        .loadAnimator(context, R.animator.card_flip_right_in);

                // flipOut turns the back face in from the left while the front face turns out to
                // the right.
                AnimatorSet flipOut = new AnimatorSet();
                AnimatorSet flipIn = new AnimatorSet();

                leftIn.setTarget(downloadViewHolder.backLayout);
                rightOut.setTarget(downloadViewHolder.frontCard);
                flipOut.playTogether(leftIn, rightOut);

                leftOut.setTarget(downloadViewHolder.backLayout);
                rightIn.setTarget(downloadViewHolder.frontCard);
                flipIn.playTogether(rightIn, leftOut);

                flipOut.start();

                // Reset so the next bind of this row, such as a progress refresh, does not replay
                // the flip.
                lastFlippedPosition = -1;
            }
        } else {
            // Show front
            downloadViewHolder.backLayout.setVisibility(View.GONE);

            // An unchecked row shows the front card, also cleared of any leftover rotation or
            // fade.
            CardView frontCard = downloadViewHolder.frontCard;
            if (frontCard.getRotationY() != 0) frontCard.setRotationY(0);
            downloadViewHolder.frontCard.setVisibility(View.VISIBLE);
            frontCard.setAlpha(1f);

            // The back-to-front flip plays when the row is pending in selection mode or was the
            // last flipped. pendingFlips is not changed here, so a pending row animates on each
            // bind until resetFlipState clears it.
            if ((selectionMode && pendingFlips.get(position, false)) || lastFlippedPosition == position) {
                // Animate back → front
                AnimatorSet leftIn = (AnimatorSet) AnimatorInflater
                        .loadAnimator(context, R.animator.card_flip_left_in);
                AnimatorSet rightOut = (AnimatorSet) AnimatorInflater
                        .loadAnimator(context, R.animator.card_flip_right_out);
                AnimatorSet leftOut = (AnimatorSet) AnimatorInflater
                        .loadAnimator(context, R.animator.card_flip_left_out);
                AnimatorSet rightIn = (AnimatorSet) AnimatorInflater
                        .loadAnimator(context, R.animator.card_flip_right_in);

                AnimatorSet flipOut = new AnimatorSet();
                AnimatorSet flipIn = new AnimatorSet();

                leftIn.setTarget(downloadViewHolder.backLayout);
                rightOut.setTarget(downloadViewHolder.frontCard);
                flipOut.playTogether(leftIn, rightOut);

                leftOut.setTarget(downloadViewHolder.backLayout);
                rightIn.setTarget(downloadViewHolder.frontCard);
                flipIn.playTogether(rightIn, leftOut);

                // flipIn turns the front face in from the right while the back face turns out to
                // the left.
                flipIn.start();

                lastFlippedPosition = -1;
            }
        }

// Actions
        Download_Modal downloadInfo = downloads.get(position);
        // Handlers are rebuilt on every bind with this row's model and holder, so a recycled
        // holder never acts on the download it showed before.
        downloadViewHolder.pauseButton.setOnClickListener(
                new PauseClickListener(this, downloadInfo, downloadViewHolder)

        );
        downloadViewHolder.resumeButton.setOnClickListener(
                new ResumeClickListener(this, downloadInfo, downloadViewHolder)
        );

        // Tapping the icon always starts or extends selection. Tapping the message area toggles
        // only while something is checked. Long-pressing the message area always toggles.
        downloadViewHolder.iconContainer.setOnClickListener(
                new ItemClickListener(this, position)

        );
        downloadViewHolder.messageContainer.setOnClickListener(
                new ConditionalItemClickListener(this, position)
        );
        downloadViewHolder.messageContainer.setOnLongClickListener(
                new ItemLongClickListener(this, position)
        );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder dvh = new DownloadViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_progress, parent, false)
        );

        // From here on, the context used for strings and flip animators follows the parent view's
        // context.
        context = parent.getContext();
        return dvh;
    }

    /**
     * Speeds below 1024 are shown in KB/s. Larger ones are multiplied by 0.001 and shown in MB/s:
     * 2048 gives 2.048, formatted to "2.05" and shown as "2.05 MB/s", while 512 shows as "512.0
     * KB/s". A formatting failure gives "~ KB/s" in either branch.
     */
    public final String formatSpeed(double speed) {
        String formattedSpeed;

        if (speed < 1024) {
            try {
                formattedSpeed = Double.parseDouble(sizeFormat.format(speed)) + " KB/s";
            } catch (Exception e) {
                formattedSpeed = "~ KB/s";
                e.printStackTrace();
            }
        } else {
            try {
                formattedSpeed = Double.parseDouble(sizeFormat.format(speed * 0.001)) + " MB/s";
            } catch (Exception e) {
                formattedSpeed = "~ KB/s";
            }
        }

        return formattedSpeed;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated, and handles long presses on
     * the whole row.
     */
    public class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        public final TextView nameView;
        public final TextView sizeView;
        public final TextView percentView;
        public final TextView speedView;
        public final ImageView pauseButton;
        public final ImageView resumeButton;
        public final RelativeLayout iconContainer;
        public final RelativeLayout messageContainer;
        public final RelativeLayout backLayout;
        public final CardView frontCard;
        public final ProgressBar progressBar;

        public DownloadViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.name);
            sizeView = (TextView) itemView.findViewById(R.id.size);
            speedView = (TextView) itemView.findViewById(R.id.speed);
            percentView = (TextView) itemView.findViewById(R.id.percent);
            pauseButton = (ImageView) itemView.findViewById(R.id.video_pause);
            resumeButton = (ImageView) itemView.findViewById(R.id.video_resume);
            backLayout = (RelativeLayout) itemView.findViewById(R.id.icon_back);
            frontCard = (CardView) itemView.findViewById(R.id.icon_front);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            iconContainer = (RelativeLayout) itemView.findViewById(R.id.icon_container);
            messageContainer = (RelativeLayout) itemView.findViewById(R.id.message_container);

            // set the long click listener
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            // Read at press time rather than bind time, so it follows later moves. It is passed on
            // unchanged even when RecyclerView reports no position.
            int position = getAdapterPosition();
            DownloadActivity activity = (DownloadActivity) actionListener;
            // The action mode is opened once and reused by later presses.
            if (activity.actionMode == null) {
                activity.actionMode = activity.startSupportActionMode(activity.actionModeCallback);
            }
            activity.toggleSelection(position);
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        }
    }

    /**
     * Ends selection-mode flipping by clearing the pending set. checkedItems and
     * lastFlippedPosition are left as they are.
     */
    public void resetFlipState() {
        selectionMode = false;
        pendingFlips.clear();
    }
}
