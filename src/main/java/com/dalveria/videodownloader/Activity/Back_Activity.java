package com.dalveria.videodownloader.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.smarttools.xbrowser.videodownloader.R;

import app.ads.AdManager;

/**
 * Exit screen opened by the home screen's back: "Yes" leaves the app (finishAffinity), "No" or back
 * stays (this screen closes). It shows a native ad when one is queued.
 */
public class Back_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_back);
        findViewById(R.id.btn_exit).setOnClickListener(v -> finishAffinity());
        findViewById(R.id.btn_stay).setOnClickListener(v -> finish());
        AdManager.showNativeAd(this, true);
    }
}
