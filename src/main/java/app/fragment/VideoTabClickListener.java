/*
 * Video tab: a tap moves the section's ViewPager to index 0, the first page; delete-all takes
 * videosDir for that index.
 */
package app.fragment;

import android.view.View;

import com.dalveria.videodownloader.Fragment.Download_Fragment;

/**
 * The video tab: shows page 0 of the download section.
 */
public class VideoTabClickListener implements View.OnClickListener {
    public final Download_Fragment fragment;

    public VideoTabClickListener(Download_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.viewPager.setCurrentItem(0);
    }
}
