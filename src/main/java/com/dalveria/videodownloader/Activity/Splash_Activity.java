package com.dalveria.videodownloader.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;

/**
 * Launcher screen: fetches the remote config, which runs the splash ad flow; when that flow ends
 * without a cross-promo message, the home screen opens and this screen closes.
 */
public class Splash_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AdManager.fallbackHandler = () -> {
            startActivity(new Intent(this, Main_Activity.class));
            finish();
        };
        AdManager.fetchRemoteConfig(this);
    }
}
