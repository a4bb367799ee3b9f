/*
 * Other tab: a tap moves the section's ViewPager to index 2, which DeleteAllClickListener treats
 * as the audioDir page.
 */
package app.fragment;

import android.view.View;

import com.dalveria.videodownloader.Fragment.Download_Fragment;

/**
 * The other tab: shows page 2 of the download section.
 */
public class OtherTabClickListener implements View.OnClickListener {
    public final Download_Fragment fragment;

    public OtherTabClickListener(Download_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.viewPager.setCurrentItem(2);
    }
}
