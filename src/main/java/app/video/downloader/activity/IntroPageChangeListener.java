/*
 * Keeps the intro's dot row in step with the pager: on each page selection it gives the dot at the
 * selected index the on drawable and every other dot the off one; scroll callbacks do nothing.
 */
package app.video.downloader.activity;

import androidx.viewpager.widget.ViewPager;

import com.dalveria.videodownloader.Activity.HowToDownload_Activity;
import com.smarttools.xbrowser.videodownloader.R;

/** Marks the dot of the intro page shown. */
public class IntroPageChangeListener implements ViewPager.OnPageChangeListener {
    public final HowToDownload_Activity activity;

    public IntroPageChangeListener(HowToDownload_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Dot index is matched to page index, so dotViews must be in page order.
        for (int i = 0; i < activity.dotViews.size(); i++) {
            activity.dotViews.get(i).setImageResource(i == position ? R.drawable.settings_dot_on : R.drawable.settings_dot_off);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
