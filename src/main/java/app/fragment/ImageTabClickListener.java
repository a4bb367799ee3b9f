/*
 * Image tab: a tap moves the section's ViewPager to index 1, the same index DeleteAllClickListener
 * maps to imagesDir.
 */
package app.fragment;

import android.view.View;

import com.dalveria.videodownloader.Fragment.Download_Fragment;

/**
 * The image tab: shows page 1 of the download section.
 */
public class ImageTabClickListener implements View.OnClickListener {
    public final Download_Fragment fragment;

    public ImageTabClickListener(Download_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.viewPager.setCurrentItem(1);
    }
}
