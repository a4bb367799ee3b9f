package app.fragment;

import android.view.View;

import com.dalveria.videodownloader.Fragment.Download_Fragment;

/**
 * The section's back arrow: closes it as the back key does.
 */
public class DownloadBackClickListener implements View.OnClickListener {
    public final Download_Fragment fragment;

    public DownloadBackClickListener(Download_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.mainActivity.onBackPressed();
    }
}
