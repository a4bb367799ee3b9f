package app.fragment;

import android.app.Activity;
import android.content.ContentUris;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Fragment.Download_Fragment;
import com.smarttools.xbrowser.videodownloader.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The delete-all icon: after a confirmation, deletes every file of the page shown.
 */
public class DeleteAllClickListener implements View.OnClickListener {
    public final Download_Fragment fragment;

    public DeleteAllClickListener(Download_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(fragment.requireContext())
                .setMessage(R.string.files_delete_all)
                .setPositiveButton(R.string.dl, (dialog, which) -> deleteAll())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Deletes the files of the page shown. From Android 11 on, files the app may not delete
     * itself are handed to the platform's confirmation; Main_Activity deletes them on its result
     * (request code 3) and the pages reload when it resumes.
     */
    public void deleteAll() {
        File dir = fragment.currentPage == 1 ? fragment.imagesDir
                : fragment.currentPage == 2 ? fragment.audioDir : fragment.videosDir;
        File[] files = dir.listFiles();
        ArrayList<Uri> uris = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && !file.delete() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Uri uri = mediaUri(file);
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            }
        }
        for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
            if (page instanceof FileListFragment && page.getView() != null) {
                ((FileListFragment) page).load();
            }
        }
        if (!uris.isEmpty()) {
            Activity activity = fragment.mainActivity;
            Main_Activity.deleteUrisPrimary = uris;
            try {
                activity.startIntentSenderForResult(MediaStore.createDeleteRequest(
                        activity.getContentResolver(), uris).getIntentSender(), 3, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException ignored) {
                // The platform refused to ask: the files stay.
            }
        }
    }

    /**
     * The media store's entry of a file, or null when it has none.
     */
    public Uri mediaUri(File file) {
        Uri table = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = fragment.mainActivity.getContentResolver().query(table,
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?",
                new String[]{file.getAbsolutePath()}, null)) {
            return cursor != null && cursor.moveToFirst()
                    ? ContentUris.withAppendedId(table, cursor.getLong(0)) : null;
        }
    }
}
