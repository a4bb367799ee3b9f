package com.pagetransformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the unnamed page-transformer library the how-to intro used (not served):
 * a plain zoom-out page transformer.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(0.85f, 1 - Math.abs(position) * 0.15f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(Math.abs(position) >= 1 ? 0f : 1 - Math.abs(position) * 0.5f);
    }
}
