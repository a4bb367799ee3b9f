/*
 * Shows a four-page swipeable intro with a native ad, a skip link and four indicator dots. The
 * pager gets its pages from IntroPagerAdapter, which builds all four fragments up front. An
 * IntroPageChangeListener built with the activity follows page changes, and dotViews holds the
 * dots in page order.
 */
package com.dalveria.videodownloader.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import com.pagetransformer.ZoomOutPageTransformer;

import com.smarttools.xbrowser.videodownloader.R;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import app.base.BaseActivity;
import app.bookmark.BookmarkAdCallback;
import app.video.downloader.activity.IntroPageChangeListener;
import app.ads.AdManager;
import app.video.downloader.fragment.IntroPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A four-page intro. Skip closes it directly, while back goes through the exit ad with
 * BookmarkAdCallback.
 */
public class HowToDownload_Activity extends BaseActivity {
    public ViewPager viewPager;
    /**
     * The indicator dots, first to fourth, in the same order as the pages.
     */
    public List<ImageView> dotViews = new ArrayList<>();
    public TextView skipView;
    public IntroPagerAdapter pagerAdapter;

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called here either.
        AdManager.showExitAd(this, new BookmarkAdCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        setContentView(R.layout.activity_howtodownload);

        // The native ad is requested on every creation, with no check on content.
        AdManager.showNativeAd(this, false);

        ImageView imageView1 = findViewById(R.id.imgIcDot1AppIntro);
        ImageView imageView2 = findViewById(R.id.imgIcDot2AppIntro);
        ImageView imageView3 = findViewById(R.id.imgIcDot3AppIntro);
        ImageView imageView4 = findViewById(R.id.imgIcDot4AppIntro);

        dotViews.add(imageView1);
        dotViews.add(imageView2);
        dotViews.add(imageView3);
        dotViews.add(imageView4);

        skipView = findViewById(R.id.skip);
        viewPager = findViewById(R.id.viewPagerAppIntro);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // Pages are built in the adapter constructor, so getCount() already returns 4 when the adapter is
        // set.
        pagerAdapter = new IntroPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Passing true draws pages from last to first while ZoomOutPageTransformer scales them.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.addOnPageChangeListener(new IntroPageChangeListener(this));
        viewPager.setCurrentItem(0);
    }

    /**
     * Holds the intro fragments in display order, each labelled "1" to "4"; getCount() returns how
     * many were built.
     */
    public class IntroPagerAdapter extends FragmentPagerAdapter {
        /**
         * Filled completely in the constructor, so getCount() returns four from the start and
         * getItem only indexes this list.
         */
        public ArrayList<Fragment> pages = new ArrayList<>();

        public IntroPagerAdapter(FragmentManager fm) {
            super(fm);
            // getResources() belongs to the outer activity, so the adapter has to be built once
            // the activity is set up, as onCreate does.
            pages.add(IntroPageFragment.newInstance(R.drawable.app_intro_1, getResources().getString(R.string.titleIntro1), "1"));
            pages.add(IntroPageFragment.newInstance(R.drawable.app_intro_2, getResources().getString(R.string.titleIntro2), "2"));
            pages.add(IntroPageFragment.newInstance(R.drawable.app_intro_3, getResources().getString(R.string.titleIntro3), "3"));
            pages.add(IntroPageFragment.newInstance(R.drawable.app_intro_4, getResources().getString(R.string.titleIntro5), "4"));
        }


        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment for the position; FragmentPagerAdapter calls this only
            // when that page is not already held by the FragmentManager.
            return pages.get(position);
        }
    }
}
