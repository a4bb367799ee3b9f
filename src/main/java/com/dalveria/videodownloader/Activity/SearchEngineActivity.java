/*
 * Shows eight search engine rows, each with a container, a label and a checkbox, and lets the user
 * pick one as the stored search engine. onCreate loads the saved Setting_Modal through
 * PreferenceHelper2, binds every view, then checks and highlights the row whose string resource
 * equals the stored engine name. Each row's click handler sets all eight checkboxes, writes that
 * row's name into the shared setting object, saves it at once and repaints. The highlight methods
 * rely on the view fields bound in onCreate, so they must not run before binding. Matching is by
 * exact string equality with the resources, so the stored value must equal one of them to be shown
 * as selected.
 */
package com.dalveria.videodownloader.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.smarttools.xbrowser.videodownloader.R;

import app.base.BaseActivity;

import app.bookmark.BookmarkAdCallback;
import app.download.settings.PreferenceHelper2;
import app.ads.AdManager;

public class SearchEngineActivity extends BaseActivity {

    /**
     * Checkbox state is set only from code in this class: at startup from the stored value, and in
     * every row click handler, which sets all eight so that exactly one is left checked.
     */
    public CheckBox googleCheckBox, yahooCheckBox, bingCheckBox, duckCheckBox, yandexCheckBox, naverCheckBox, aolCheckBox, baiduCheckBox;
    /**
     * Row labels; each highlight method recolours all eight of them, making the chosen one white
     * and the rest black.
     */
    public TextView googleText, yahooText, bingText, duckText, yandexText, naverText, aolText, baiduText;
    /**
     * Row containers; they carry the click listeners and get their backgrounds swapped between
     * box_selected and box_unselected1 by the highlight methods.
     */
    public LinearLayout
            googleLayout,
            yahooLayout,
            bingLayout,
            duckLayout,
            yandexLayout,
            naverLayout,
            aolLayout,
            baiduLayout;

    /**
     * Created in onCreate from this activity; it supplies the setting object and is called by
     * every click handler to persist it.
     */
    public PreferenceHelper2 settingsManager;
    /**
     * Loaded once in onCreate; every click handler changes this same instance and passes the whole
     * object to saveSetting, so its other fields are written back as they were loaded.
     */
    public Setting_Modal setting;

    /**
     * Sets all eight colours and all eight backgrounds rather than just the new and old row, so
     * the result is correct whichever row was highlighted before, including none.
     * ContextCompat.getColor resolves each colour resource to a colour int before it is applied.
     */
    public void highlightGoogle () {
        googleText.setTextColor(ContextCompat.getColor(this, R.color.white));
        yahooText.setTextColor(ContextCompat.getColor(this, R.color.black));
        bingText.setTextColor(ContextCompat.getColor(this, R.color.black));
        duckText.setTextColor(ContextCompat.getColor(this, R.color.black));
        yandexText.setTextColor(ContextCompat.getColor(this, R.color.black));
        naverText.setTextColor(ContextCompat.getColor(this, R.color.black));
        aolText.setTextColor(ContextCompat.getColor(this, R.color.black));
        baiduText.setTextColor(ContextCompat.getColor(this, R.color.black));

        googleLayout.setBackgroundResource(R.drawable.box_selected);
        yahooLayout.setBackgroundResource(R.drawable.box_unselected1);
        bingLayout.setBackgroundResource(R.drawable.box_unselected1);
        duckLayout.setBackgroundResource(R.drawable.box_unselected1);
        yandexLayout.setBackgroundResource(R.drawable.box_unselected1);
        naverLayout.setBackgroundResource(R.drawable.box_unselected1);
        aolLayout.setBackgroundResource(R.drawable.box_unselected1);
        baiduLayout.setBackgroundResource(R.drawable.box_unselected1);
    }
    /**
     * Same full repaint as highlightGoogle, with Yahoo as the only white label and the only
     * box_selected background.
     */
    public void highlightYahoo () {
        googleText.setTextColor(ContextCompat.getColor(this, R.color.black));
        yahooText.setTextColor(ContextCompat.getColor(this, R.color.white));
        bingText.setTextColor(ContextCompat.getColor(this, R.color.black));
        duckText.setTextColor(ContextCompat.getColor(this, R.color.black));
        yandexText.setTextColor(ContextCompat.getColor(this, R.color.black));
        naverText.setTextColor(ContextCompat.getColor(this, R.color.black));
        aolText.setTextColor(ContextCompat.getColor(this, R.color.black));
        baiduText.setTextColor(ContextCompat.getColor(this, R.color.black));

        googleLayout.setBackgroundResource(R.drawable.box_unselected1);
        yahooLayout.setBackgroundResource(R.drawable.box_selected);
        bingLayout.setBackgroundResource(R.drawable.box_unselected1);
        duckLayout.setBackgroundResource(R.drawable.box_unselected1);
        yandexLayout.setBackgroundResource(R.drawable.box_unselected1);
        naverLayout.setBackgroundResource(R.drawable.box_unselected1);
        aolLayout.setBackgroundResource(R.drawable.box_unselected1);
        baiduLayout.setBackgroundResource(R.drawable.box_unselected1);
    }
    /**
     * Full repaint with Bing as the selected row; all other rows are reset to the unselected look.
     */
    public void highlightBing () {
        googleText.setTextColor(ContextCompat.getColor(this, R.color.black));
        yahooText.setTextColor(ContextCompat.getColor(this, R.color.black));
        bingText.setTextColor(ContextCompat.getColor(this, R.color.white));
        duckText.setTextColor(ContextCompat.getColor(this, R.color.black));
        yandexText.setTextColor(ContextCompat.getColor(this, R.color.black));
        naverText.setTextColor(ContextCompat.getColor(this, R.color.black));
        aolText.setTextColor(ContextCompat.getColor(this, R.color.black));
        baiduText.setTextColor(ContextCompat.getColor(this, R.color.black));

        googleLayout.setBackgroundResource(R.drawable.box_unselected1);
        yahooLayout.setBackgroundResource(R.drawable.box_unselected1);
        bingLayout.setBackgroundResource(R.drawable.box_selected);
        duckLayout.setBackgroundResource(R.drawable.box_unselected1);
        yandexLayout.setBackgroundResource(R.drawable.box_unselected1);
        naverLayout.setBackgroundResource(R.drawable.box_unselected1);
        aolLayout.setBackgroundResource(R.drawable.box_unselected1);
        baiduLayout.setBackgroundResource(R.drawable.box_unselected1);

    }
    /**
     * Full repaint with the duck row selected; its label and layout fields are named duckText and
     * duckLayout.
     */
    public void highlightDuckDuckGo () {
        googleText.setTextColor(ContextCompat.getColor(this, R.color.black));
        yahooText.setTextColor(ContextCompat.getColor(this, R.color.black));
        bingText.setTextColor(ContextCompat.getColor(this, R.color.black));
        duckText.setTextColor(ContextCompat.getColor(this, R.color.white));
        yandexText.setTextColor(ContextCompat.getColor(this, R.color.black));
        naverText.setTextColor(ContextCompat.getColor(this, R.color.black));
        aolText.setTextColor(ContextCompat.getColor(this, R.color.black));
        baiduText.setTextColor(ContextCompat.getColor(this, R.color.black));

        googleLayout.setBackgroundResource(R.drawable.box_unselected1);
        yahooLayout.setBackgroundResource(R.drawable.box_unselected1);
        bingLayout.setBackgroundResource(R.drawable.box_unselected1);
        duckLayout.setBackgroundResource(R.drawable.box_selected);
        yandexLayout.setBackgroundResource(R.drawable.box_unselected1);
        naverLayout.setBackgroundResource(R.drawable.box_unselected1);
        aolLayout.setBackgroundResource(R.drawable.box_unselected1);
        baiduLayout.setBackgroundResource(R.drawable.box_unselected1);
    }
    /**
     * Full repaint with Yandex selected, following the same pattern of eight colours and eight
     * backgrounds.
     */
    public void highlightYandex() {
        googleText.setTextColor(ContextCompat.getColor(this, R.color.black));
        yahooText.setTextColor(ContextCompat.getColor(this, R.color.black));
        bingText.setTextColor(ContextCompat.getColor(this, R.color.black));
        duckText.setTextColor(ContextCompat.getColor(this, R.color.black));
        yandexText.setTextColor(ContextCompat.getColor(this, R.color.white));
        naverText.setTextColor(ContextCompat.getColor(this, R.color.black));
        aolText.setTextColor(ContextCompat.getColor(this, R.color.black));
        baiduText.setTextColor(ContextCompat.getColor(this, R.color.black));

        googleLayout.setBackgroundResource(R.drawable.box_unselected1);
        yahooLayout.setBackgroundResource(R.drawable.box_unselected1);
        bingLayout.setBackgroundResource(R.drawable.box_unselected1);
        duckLayout.setBackgroundResource(R.drawable.box_unselected1);
        yandexLayout.setBackgroundResource(R.drawable.box_selected);
        naverLayout.setBackgroundResource(R.drawable.box_unselected1);
        aolLayout.setBackgroundResource(R.drawable.box_unselected1);
        baiduLayout.setBackgroundResource(R.drawable.box_unselected1);
    }
    /**
     * Full repaint with Naver selected and every other row reset.
     */
    public void highlightNaver() {
        googleText.setTextColor(ContextCompat.getColor(this, R.color.black));
        yahooText.setTextColor(ContextCompat.getColor(this, R.color.black));
        bingText.setTextColor(ContextCompat.getColor(this, R.color.black));
        duckText.setTextColor(ContextCompat.getColor(this, R.color.black));
        yandexText.setTextColor(ContextCompat.getColor(this, R.color.black));
        naverText.setTextColor(ContextCompat.getColor(this, R.color.white));
        aolText.setTextColor(ContextCompat.getColor(this, R.color.black));
        baiduText.setTextColor(ContextCompat.getColor(this, R.color.black));

        googleLayout.setBackgroundResource(R.drawable.box_unselected1);
        yahooLayout.setBackgroundResource(R.drawable.box_unselected1);
        bingLayout.setBackgroundResource(R.drawable.box_unselected1);
        duckLayout.setBackgroundResource(R.drawable.box_unselected1);
        yandexLayout.setBackgroundResource(R.drawable.box_unselected1);
        naverLayout.setBackgroundResource(R.drawable.box_selected);
        aolLayout.setBackgroundResource(R.drawable.box_unselected1);
        baiduLayout.setBackgroundResource(R.drawable.box_unselected1);
    }
    /**
     * Full repaint with AOL selected and every other row reset.
     */
    public void highlightAol() {
        googleText.setTextColor(ContextCompat.getColor(this, R.color.black));
        yahooText.setTextColor(ContextCompat.getColor(this, R.color.black));
        bingText.setTextColor(ContextCompat.getColor(this, R.color.black));
        duckText.setTextColor(ContextCompat.getColor(this, R.color.black));
        yandexText.setTextColor(ContextCompat.getColor(this, R.color.black));
        naverText.setTextColor(ContextCompat.getColor(this, R.color.black));
        aolText.setTextColor(ContextCompat.getColor(this, R.color.white));
        baiduText.setTextColor(ContextCompat.getColor(this, R.color.black));

        googleLayout.setBackgroundResource(R.drawable.box_unselected1);
        yahooLayout.setBackgroundResource(R.drawable.box_unselected1);
        bingLayout.setBackgroundResource(R.drawable.box_unselected1);
        duckLayout.setBackgroundResource(R.drawable.box_unselected1);
        yandexLayout.setBackgroundResource(R.drawable.box_unselected1);
        naverLayout.setBackgroundResource(R.drawable.box_unselected1);
        aolLayout.setBackgroundResource(R.drawable.box_selected);
        baiduLayout.setBackgroundResource(R.drawable.box_unselected1);
    }
    /**
     * Full repaint with Baidu selected, the last of the eight rows.
     */
    public void highlightBaidu() {
        googleText.setTextColor(ContextCompat.getColor(this, R.color.black));
        yahooText.setTextColor(ContextCompat.getColor(this, R.color.black));
        bingText.setTextColor(ContextCompat.getColor(this, R.color.black));
        duckText.setTextColor(ContextCompat.getColor(this, R.color.black));
        yandexText.setTextColor(ContextCompat.getColor(this, R.color.black));
        naverText.setTextColor(ContextCompat.getColor(this, R.color.black));
        aolText.setTextColor(ContextCompat.getColor(this, R.color.black));
        baiduText.setTextColor(ContextCompat.getColor(this, R.color.white));

        googleLayout.setBackgroundResource(R.drawable.box_unselected1);
        yahooLayout.setBackgroundResource(R.drawable.box_unselected1);
        bingLayout.setBackgroundResource(R.drawable.box_unselected1);
        duckLayout.setBackgroundResource(R.drawable.box_unselected1);
        yandexLayout.setBackgroundResource(R.drawable.box_unselected1);
        naverLayout.setBackgroundResource(R.drawable.box_unselected1);
        aolLayout.setBackgroundResource(R.drawable.box_unselected1);
        baiduLayout.setBackgroundResource(R.drawable.box_selected);
    }


    /**
     * super.onBackPressed() is not called, so a back press does not finish the activity by itself.
     * What happens next is left to showExitAd and the BookmarkAdCallback built for this activity.
     */
    @Override
    public void onBackPressed() {
        AdManager.showExitAd(this, new BookmarkAdCallback(this));
    }


    /**
     * The order matters: window styling and setContentView come first, then settings, then view
     * binding. The initial selection and the listeners come last because they use both the bound
     * views and the loaded setting.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Android draws the setStatusBarColor colour only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // is set and FLAG_TRANSLUCENT_STATUS is cleared, so these two lines must come before the
        // colour call.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        // Must come before any findViewById below; otherwise those lookups return null and the
        // highlight calls would throw NullPointerException.
        setContentView(R.layout.activity_search_engine);

        // The helper is built here and not at field initialisation, since it takes this activity
        // as its context.
        settingsManager = new PreferenceHelper2(this);
        // This cached copy is the one the click handlers change and save; the startup checks below
        // call getSetting() again instead of using it.
        setting = settingsManager.getSetting();

        // Native ad display goes to AdManager with a false flag; nothing else in this class
        // depends on its result.
        AdManager.showNativeAd(this, false);


        // Bind all views before the startup selection block, because every highlight method
        // touches all sixteen label and container fields.
        googleLayout = findViewById(R.id.ll_google);
        yahooLayout = findViewById(R.id.ll_yahoo);
        bingLayout = findViewById(R.id.ll_bing);
        duckLayout = findViewById(R.id.ll_duck);
        yandexLayout = findViewById(R.id.ll_yandex);
        naverLayout = findViewById(R.id.ll_naver);
        aolLayout = findViewById(R.id.ll_aol);
        baiduLayout = findViewById(R.id.ll_baidu);

        googleText = findViewById(R.id.txt_google);
        yahooText = findViewById(R.id.txt_yahoo);
        bingText = findViewById(R.id.txt_bing);
        duckText = findViewById(R.id.txt_duck);
        yandexText = findViewById(R.id.txt_yandex);
        naverText = findViewById(R.id.txt_naver);
        aolText = findViewById(R.id.txt_aol);
        baiduText = findViewById(R.id.txt_baidu);

        googleCheckBox = findViewById(R.id.checkboxGoogle);
        yahooCheckBox = findViewById(R.id.checkboxYahoo);
        bingCheckBox = findViewById(R.id.checkboxBing);
        duckCheckBox = findViewById(R.id.checkboxDuckDuckGo);
        yandexCheckBox = findViewById(R.id.checkboxYandex);
        naverCheckBox = findViewById(R.id.checkboxNaver);
        aolCheckBox = findViewById(R.id.checkboxAol);
        baiduCheckBox = findViewById(R.id.checkboxBaidu);


        // Logs the stored engine name, read through a fresh getSetting() call, under tag "TAG"
        // with an "onClick" prefix, even though this runs at creation.
        Log.e("TAG", "onClick: " + settingsManager.getSetting().getSearchEngine());

        // The stored name must be non-null, because equals is called on it. Only the first
        // matching branch runs, and if nothing matches, no box is checked and every row keeps its
        // layout default. Example: a stored value equal to getString(R.string.bing) fails the
        // Google and Yahoo tests, then checks bingCheckBox and calls highlightBing.
        if (settingsManager.getSetting().getSearchEngine()
                .equals(getString(R.string.google))) {
            googleCheckBox.setChecked(true);
            highlightGoogle();
        } else if (settingsManager.getSetting().getSearchEngine()
                .equals(getString(R.string.yahoo))) {
            yahooCheckBox.setChecked(true);
            highlightYahoo();
        } else if (settingsManager.getSetting().getSearchEngine()
                .equals(getString(R.string.bing))) {
            bingCheckBox.setChecked(true);
            highlightBing();
        } else if (settingsManager.getSetting().getSearchEngine()
                .equals(getString(R.string.duck_duck_go))) {
            duckCheckBox.setChecked(true);
            highlightDuckDuckGo();
        } else if (settingsManager.getSetting().getSearchEngine()
                .equals(getString(R.string.yandex))) {
            yandexCheckBox.setChecked(true);
            highlightYandex();
        } else if (settingsManager.getSetting().getSearchEngine()
                .equals(getString(R.string.naver))) {
            naverCheckBox.setChecked(true);
            highlightNaver();
        } else if (settingsManager.getSetting().getSearchEngine()
                .equals(getString(R.string.aol))) {
            aolCheckBox.setChecked(true);
            highlightAol();
        } else if (settingsManager.getSetting().getSearchEngine()
                .equals(getString(R.string.baidu))) {
            baiduCheckBox.setChecked(true);
            highlightBaidu();
        }


        // All eight boxes are set explicitly, so the earlier checked one is cleared whichever it
        // was. The engine name is put into the setting before saveSetting, and it is saved on
        // every click, not when the screen closes. The repaint comes last.
        googleLayout.setOnClickListener(v -> {
            googleCheckBox.setChecked(true);
            yahooCheckBox.setChecked(false);
            bingCheckBox.setChecked(false);
            duckCheckBox.setChecked(false);
            yandexCheckBox.setChecked(false);
            naverCheckBox.setChecked(false);
            aolCheckBox.setChecked(false);
            baiduCheckBox.setChecked(false);

            setting.setSearchEngine(getString(R.string.google));
            settingsManager.saveSetting(setting);
            highlightGoogle();

        });
        // Same sequence for Yahoo: only yahooCheckBox is true, its name is stored and saved, then
        // the rows are repainted.
        yahooLayout.setOnClickListener(v -> {
            googleCheckBox.setChecked(false);
            yahooCheckBox.setChecked(true);
            bingCheckBox.setChecked(false);
            duckCheckBox.setChecked(false);
            yandexCheckBox.setChecked(false);
            naverCheckBox.setChecked(false);
            aolCheckBox.setChecked(false);
            baiduCheckBox.setChecked(false);

            setting.setSearchEngine(getString(R.string.yahoo));
            settingsManager.saveSetting(setting);
            highlightYahoo();
        });
        // Same sequence for Bing: clear the other seven boxes, store and save the bing string,
        // then repaint with Bing highlighted.
        bingLayout.setOnClickListener(v -> {
            googleCheckBox.setChecked(false);
            yahooCheckBox.setChecked(false);
            bingCheckBox.setChecked(true);
            duckCheckBox.setChecked(false);
            yandexCheckBox.setChecked(false);
            naverCheckBox.setChecked(false);
            aolCheckBox.setChecked(false);
            baiduCheckBox.setChecked(false);

            setting.setSearchEngine(getString(R.string.bing));
            settingsManager.saveSetting(setting);
            highlightBing();
        });
        // Same sequence for the duck row, storing the duck_duck_go string resource.
        duckLayout.setOnClickListener(v -> {
            googleCheckBox.setChecked(false);
            yahooCheckBox.setChecked(false);
            bingCheckBox.setChecked(false);
            duckCheckBox.setChecked(true);
            yandexCheckBox.setChecked(false);
            naverCheckBox.setChecked(false);
            aolCheckBox.setChecked(false);
            baiduCheckBox.setChecked(false);

            setting.setSearchEngine(getString(R.string.duck_duck_go));
            settingsManager.saveSetting(setting);
            highlightDuckDuckGo();
        });
        // Same sequence for Yandex; a click on an already selected row simply stores and saves the
        // same value again.
        yandexLayout.setOnClickListener(v -> {
            googleCheckBox.setChecked(false);
            yahooCheckBox.setChecked(false);
            bingCheckBox.setChecked(false);
            duckCheckBox.setChecked(false);
            yandexCheckBox.setChecked(true);
            naverCheckBox.setChecked(false);
            aolCheckBox.setChecked(false);
            baiduCheckBox.setChecked(false);

            setting.setSearchEngine(getString(R.string.yandex));
            settingsManager.saveSetting(setting);
            highlightYandex();
        });
        // Same sequence for Naver, storing the naver string resource and saving it.
        naverLayout.setOnClickListener(v -> {
            googleCheckBox.setChecked(false);
            yahooCheckBox.setChecked(false);
            bingCheckBox.setChecked(false);
            duckCheckBox.setChecked(false);
            yandexCheckBox.setChecked(false);
            naverCheckBox.setChecked(true);
            aolCheckBox.setChecked(false);
            baiduCheckBox.setChecked(false);

            setting.setSearchEngine(getString(R.string.naver));
            settingsManager.saveSetting(setting);
            highlightNaver();
        });
        // The boxes are set in a different order here than in the handlers above, but all eight
        // are still assigned, so only the final state counts and AOL alone ends up checked.
        aolLayout.setOnClickListener(v -> {
            googleCheckBox.setChecked(false);
            yahooCheckBox.setChecked(false);
            bingCheckBox.setChecked(false);
            yandexCheckBox.setChecked(false);
            naverCheckBox.setChecked(false);
            duckCheckBox.setChecked(false);
            aolCheckBox.setChecked(true);
            baiduCheckBox.setChecked(false);

            setting.setSearchEngine(getString(R.string.aol));
            settingsManager.saveSetting(setting);
            highlightAol();
        });
        // Same sequence for Baidu, with the boxes again set in a different order; after it runs,
        // only baiduCheckBox is checked and the baidu string is saved.
        baiduLayout.setOnClickListener(v -> {
            googleCheckBox.setChecked(false);
            yahooCheckBox.setChecked(false);
            bingCheckBox.setChecked(false);
            yandexCheckBox.setChecked(false);
            naverCheckBox.setChecked(false);
            aolCheckBox.setChecked(false);
            duckCheckBox.setChecked(false);
            baiduCheckBox.setChecked(true);

            setting.setSearchEngine(getString(R.string.baidu));
            settingsManager.saveSetting(setting);
            highlightBaidu();
        });


        // The on-screen back button calls onBackPressed rather than finish, so it takes the same
        // exit-ad path as the system back key.
        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());
    }
}
