/*
 * Builds the downloaded-files screen: a ViewPager with video, image and other list fragments, and
 * three text views that act as its tab strip. onCreateView derives three folder paths under the
 * public Downloads directory, wires the tabs, back and delete-all buttons to listener classes that
 * receive this fragment, and installs the page listener. The page listener highlights the selected
 * tab, records currentPage and shows the delete-all icon. onResume selects the starting page from
 * the static startPage and sets localized labels. The host activity must be a Main_Activity,
 * because both the cast in onCreateView and the label lookups in onResume depend on it.
 */
package com.dalveria.videodownloader.Fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.dalveria.videodownloader.Activity.Main_Activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragment.DeleteAllClickListener;
import app.fragment.DownloadBackClickListener;
import app.fragment.ImageListFragment;
import app.fragment.ImageTabClickListener;
import app.fragment.MainLayoutClickListener;
import app.fragment.OtherListFragment;
import app.fragment.OtherTabClickListener;
import app.fragment.VideoListFragment;
import app.fragment.VideoTabClickListener;

import java.io.File;
import java.util.ArrayList;

public class Download_Fragment extends Fragment {
    /**
     * Indexed by pager position, so the order must match getItem() and the tab highlighting.
     */
    public final String[] tabTitles = {"Videos", "Images", "Others"};
    public Context context;
    /**
     * Set by a cast in onCreateView; hosting this fragment in any other activity throws
     * ClassCastException there.
     */
    public Main_Activity mainActivity;
    public ImageView deleteAllButton;
    public ViewPager viewPager;
    public TextView videoTab, imageTab, otherTab, titleText;
    /**
     * Static, so it can be set before this fragment is shown. In onResume, 1 selects images, 2 selects
     * others, and any other value selects videos.
     */
    public static int startPage;
    /**
     * Holds the last position passed to the page listener's onPageSelected().
     */
    public int currentPage;
    /**
     * Starts as an empty array, not null.
     */
    public File[] files = new File[0];
    public File audioDir;
    public File videosDir, imagesDir;
    public RelativeLayout mainLayout;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        this.context = layoutInflater.getContext();
        this.mainActivity = (Main_Activity) getActivity();
        View inflate = layoutInflater.inflate(com.smarttools.xbrowser.videodownloader.R.layout.fragment_download, viewGroup, false);
        // Each path is the Downloads directory, a slash, then the app name joined directly to a
        // suffix string with no separator added, so any folder separator has to come from the
        // suffix resource. The same pattern is used for images and audio.
        this.videosDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + this.context.getString(com.smarttools.xbrowser.videodownloader.R.string.app_name) + getString(com.smarttools.xbrowser.videodownloader.R.string.video));
        this.imagesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + this.context.getString(com.smarttools.xbrowser.videodownloader.R.string.app_name) + getString(com.smarttools.xbrowser.videodownloader.R.string.image));
        this.audioDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + this.context.getString(com.smarttools.xbrowser.videodownloader.R.string.app_name) + getString(com.smarttools.xbrowser.videodownloader.R.string.audio));
        ImageView imageView = (ImageView) inflate.findViewById(com.smarttools.xbrowser.videodownloader.R.id.delete_all);
        this.deleteAllButton = imageView;
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(com.smarttools.xbrowser.videodownloader.R.id.main);
        this.mainLayout = relativeLayout;
        inflate.findViewById(com.smarttools.xbrowser.videodownloader.R.id.back).setOnClickListener(new DownloadBackClickListener(this));
        this.titleText = (TextView) inflate.findViewById(com.smarttools.xbrowser.videodownloader.R.id.title);
        this.otherTab = (TextView) inflate.findViewById(com.smarttools.xbrowser.videodownloader.R.id.other);
        this.imageTab = (TextView) inflate.findViewById(com.smarttools.xbrowser.videodownloader.R.id.image);
        this.videoTab = (TextView) inflate.findViewById(com.smarttools.xbrowser.videodownloader.R.id.video);
        ViewPager pager = (ViewPager) inflate.findViewById(com.smarttools.xbrowser.videodownloader.R.id.viewpager);
        this.viewPager = pager;
        // A limit of 2 keeps both neighbours of every page loaded, so with three pages all list
        // fragments stay alive while switching tabs.
        pager.setOffscreenPageLimit(2);
        // The child fragment manager is used because the page fragments are nested inside this
        // fragment.
        this.viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        // pageChangeListener is declared further down, but field initializers run at construction,
        // so it is already set when onCreateView runs.
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
        this.imageTab.setOnClickListener(new ImageTabClickListener(this));
        this.otherTab.setOnClickListener(new OtherTabClickListener(this));
        this.videoTab.setOnClickListener(new VideoTabClickListener(this));
        // The main layout shares one listener instance instead of creating a new one for each
        // view.
        relativeLayout.setOnClickListener(MainLayoutClickListener.INSTANCE);
        imageView.setOnClickListener(new DeleteAllClickListener(this));
        return inflate;
    }


    @Override
    public void onResume() {
        super.onResume();
        // startPage is static and is not reset here, so the same page is selected again on every
        // resume until some other code changes it.
        int page = startPage;
        if (page == 1) {
            this.viewPager.setCurrentItem(1);
        } else if (page == 2) {
            this.viewPager.setCurrentItem(2);
        } else {
            this.viewPager.setCurrentItem(0);
        }
        // The labels are read through the host activity's localized lookup on every resume rather
        // than once at creation.
        this.titleText.setText(this.mainActivity.getLocalizedString(com.smarttools.xbrowser.videodownloader.R.string.downloaded));
        this.videoTab.setText(this.mainActivity.getLocalizedString(com.smarttools.xbrowser.videodownloader.R.string.video1));
        this.imageTab.setText(this.mainActivity.getLocalizedString(com.smarttools.xbrowser.videodownloader.R.string.image1));
        this.otherTab.setText(this.mainActivity.getLocalizedString(com.smarttools.xbrowser.videodownloader.R.string.other));

    }

    /**
     * Created with the fragment instance and kept for its lifetime, so the same listener object is
     * added to the pager.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Each branch sets the text colour and background of all three tabs, so exactly one
            // tab shows the selected style. Example: position 1 makes the image tab white on
            // box_selected and the other two black on box_unselected.
            if (position == 0) {
                Download_Fragment.this.imageTab.setTextColor(Download_Fragment.this.getResources().getColor(com.smarttools.xbrowser.videodownloader.R.color.black));
                Download_Fragment.this.otherTab.setTextColor(Download_Fragment.this.getResources().getColor(com.smarttools.xbrowser.videodownloader.R.color.black));
                Download_Fragment.this.videoTab.setTextColor(Download_Fragment.this.getResources().getColor(com.smarttools.xbrowser.videodownloader.R.color.white));
                TextView textView = Download_Fragment.this.videoTab;
                textView.setBackground(ResourcesCompat.getDrawable(Download_Fragment.this.getResources(),com.smarttools.xbrowser.videodownloader.R.drawable.box_selected, null));
                Download_Fragment.this.imageTab.setBackground(ResourcesCompat.getDrawable(Download_Fragment.this.getResources(),com.smarttools.xbrowser.videodownloader.R.drawable.box_unselected, null));
                Download_Fragment.this.otherTab.setBackground(ResourcesCompat.getDrawable(Download_Fragment.this.getResources(),com.smarttools.xbrowser.videodownloader.R.drawable.box_unselected, null));
            } else if (position == 1) {
                Download_Fragment.this.imageTab.setTextColor(Download_Fragment.this.getResources().getColor(com.smarttools.xbrowser.videodownloader.R.color.white));
                Download_Fragment.this.otherTab.setTextColor(Download_Fragment.this.getResources().getColor(com.smarttools.xbrowser.videodownloader.R.color.black));
                Download_Fragment.this.videoTab.setTextColor(Download_Fragment.this.getResources().getColor(com.smarttools.xbrowser.videodownloader.R.color.black));
                Download_Fragment.this.imageTab.setBackground(ResourcesCompat.getDrawable(Download_Fragment.this.getResources(),com.smarttools.xbrowser.videodownloader.R.drawable.box_selected, null));
                Download_Fragment.this.otherTab.setBackground(ResourcesCompat.getDrawable(Download_Fragment.this.getResources(),com.smarttools.xbrowser.videodownloader.R.drawable.box_unselected, null));
                Download_Fragment.this.videoTab.setBackground(ResourcesCompat.getDrawable(Download_Fragment.this.getResources(),com.smarttools.xbrowser.videodownloader.R.drawable.box_unselected, null));
            } else {
                Download_Fragment.this.imageTab.setTextColor(Download_Fragment.this.getResources().getColor(com.smarttools.xbrowser.videodownloader.R.color.black));
                Download_Fragment.this.otherTab.setTextColor(Download_Fragment.this.getResources().getColor(com.smarttools.xbrowser.videodownloader.R.color.white));
                Download_Fragment.this.videoTab.setTextColor(Download_Fragment.this.getResources().getColor(com.smarttools.xbrowser.videodownloader.R.color.black));
                Download_Fragment.this.videoTab.setBackground(ResourcesCompat.getDrawable(Download_Fragment.this.getResources(),com.smarttools.xbrowser.videodownloader.R.drawable.box_unselected, null));
                Download_Fragment.this.imageTab.setBackground(ResourcesCompat.getDrawable(Download_Fragment.this.getResources(),com.smarttools.xbrowser.videodownloader.R.drawable.box_unselected, null));
                Download_Fragment.this.otherTab.setBackground(ResourcesCompat.getDrawable(Download_Fragment.this.getResources(), com.smarttools.xbrowser.videodownloader.R.drawable.box_selected, null));
            }
            // Updated only when the pager reports a selection.
            Download_Fragment.this.currentPage = position;
            // The delete-all icon is shown again on every page change.
            Download_Fragment.this.deleteAllButton.setVisibility(View.VISIBLE);

            ArrayList<Uri> removeList = Main_Activity.deleteUrisPrimary;


        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Once FragmentPagerAdapter has created a page fragment it keeps it in the fragment manager,
     * and it calls getItem only when no fragment exists yet for that position.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }


        /**
         * Positions must match tabTitles and the tab highlighting: 0 videos, 1 images, 2 others.
         * The null return past 2 is never requested while getCount() returns 3.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new VideoListFragment();
            }
            if (position == 1) {
                return new ImageListFragment();
            }
            if (position == 2) {
                return new OtherListFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must stay equal to tabTitles.length and to the cases handled in getItem().
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes tabTitles directly, so a position above 2 throws
            // ArrayIndexOutOfBoundsException.
            return Download_Fragment.this.tabTitles[position];
        }
    }
}
