/*
 * Main_Activity is the home screen of a browser that also downloads files. Shortcut tiles and the
 * search box lead into a BrowserFragment placed in main_fragment, while the bottom bar switches
 * between home, a download list and settings by changing view visibility and marking the active
 * icon with the tag "Selected". A tab switcher stores screenshots of the current screen into
 * TabItem records through SaveTabTask, and a two-page pager shows history and bookmarks. Many
 * static fields (fragmentManager, tabList, currentTabIndex, downloadManager, tabView) are set in
 * onCreate and used by static helpers and other classes, so those helpers need onCreate to have
 * run first. Banner visibility is recomputed from preference keys on every onResume and on each
 * pane switch.
 */
package com.dalveria.videodownloader.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;
import androidx.core.content.ContextCompat;
import com.liulishuo.filedownloader.FileDownloader;

import com.dalveria.videodownloader.Fragment.Download_Fragment;
import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;
import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.dalveria.videodownloader.Service.DownloadService;
import com.dalveria.videodownloader.WebApplication;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.mlsdev.animatedrv.AnimatedRecyclerView;
import com.smarttools.xbrowser.videodownloader.R;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import app.browser.core.activity.AddTabTask;
import app.browser.core.activity.AdCallbacks;
import app.browser.core.activity.BackPressAdCallback;
import app.base.BaseActivity;
import app.browser.core.activity.BookmarksMenuListener;
import app.browser.core.activity.ClearHistoryMenuListener;
import app.browser.core.activity.CloseAllTabsTask;
import app.browser.core.activity.CopyLinkMenuListener;
import app.browser.core.activity.DesktopModeListener;
import app.browser.core.activity.DownloadsClickListener;
import app.browser.core.activity.GetTabsTask;
import app.browser.core.activity.HistoryMenuListener;
import app.browser.core.activity.IncognitoModeListener;
import app.browser.core.activity.SaveTabTask;
import app.browser.core.activity.SearchClickListener;
import app.browser.core.activity.SearchKeyListener;
import app.browser.core.activity.SettingsClickListener;
import app.browser.core.activity.SettingsMenuListener;
import app.browser.core.activity.ShareMenuListener;
import app.download.database.DatabaseHelper;
import app.browser.BrowserFragment;
import app.browser.core.history.HistoryStore;
import app.browser.core.history.HistoryFragment;
import app.browser.core.tabs.TabActionListener;
import app.browser.core.tabs.TabItem;
import app.browser.core.utils.BitmapUtils;
import app.util.PreferenceHelper;
import app.download.settings.PreferenceHelper2;
import app.ads.AdManager;
import app.ads.RateUtils;
import app.bookmark.BookmarkDatabase;
import app.bookmark.BookmarkFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class Main_Activity extends BaseActivity implements View.OnClickListener, TabActionListener {
    public final Handler handler = new Handler();
    public static LinearLayout googleLayout;
    public static LinearLayout dailymotionLayout;
    public static LinearLayout instagramLayout;
    public LinearLayout snackbarContainer;
    public static LinearLayout facebookLayout;
    /**
     * Rebuilt from scratch on every onResume; each row maps titleKey to a display title and
     * linkKey to the URL.
     */
    public static ArrayList<HashMap<String, String>> bookmarkList;
    /**
     * Holds the last row built in onResume; each loop pass assigns a fresh map before adding it to
     * bookmarkList.
     */
    public static HashMap<String, String> bookmarkRow;
    public HistoryStore historyStore;
    public ImageView closeAllButton;
    public ImageView addTabButton;
    public ImageView showTabsButton;
    public static LinearLayout homeNavLayout;
    public static LinearLayout backNavLayout;
    public static LinearLayout forwardNavLayout;
    /**
     * saveTabScreenshot reads the entry at currentTabIndex, so the list must already hold that
     * index when the tab switcher button is pressed.
     */
    public static List<TabItem> tabList = new ArrayList<>();
    public static LinearLayout downloadNavLayout;
    public static LinearLayout vimeoLayout;
    public static EditText searchEditText;
    /**
     * Map keys used for every row in bookmarkList.
     */
    public static String titleKey = "title";
    public static String linkKey = "link";
    /**
     * Display size in pixels as floats, set in onCreate and used as the capture size for
     * full-screen tab screenshots.
     */
    public static float screenWidth;
    /**
     * Assigned in onCreate from getSupportFragmentManager; openBrowser, onBackPressed and the pane
     * switches all use it, so calls before onCreate fail.
     */
    public static androidx.fragment.app.FragmentManager fragmentManager;
    public static TextView tabCountText;
    public static AnimatedRecyclerView tabsRecyclerView;
    public LinearLayout settingsNavLayout;
    public TabLayout tabLayout;
    public String pendingUrl;
    public RelativeLayout downloadsLayout;
    public FrameLayout mainFragmentContainer;
    /**
     * Set to this in onCreate, so each newly created activity replaces the previous reference.
     */
    public static androidx.appcompat.app.AppCompatActivity instance;
    public PreferenceHelper2 settingsProvider;
    public Setting_Modal settingModal;
    /**
     * Created in onCreate before the first onResume, which calls updateDownloadCount and depends
     * on it.
     */
    public static DatabaseHelper downloadManager;
    public static TextView downloadingCountText;
    public ImageView homeMenuButton;
    public PopupWindow homeMenuPopup;
    public View popupView;
    /**
     * Holds the result of bindService from onStart; onDestroy unbinds only when it is true, so an
     * activity that did not bind never unbinds.
     */
    public boolean serviceBound = false;
    public static BrowserFragment browserFragment;
    public ImageView searchButton;
    /**
     * Content URIs deleted in onActivityResult when request code 3 returns RESULT_OK.
     */
    public static ArrayList<Uri> deleteUrisPrimary;
    /**
     * Content URIs deleted in onActivityResult when request code 5 returns RESULT_OK.
     */
    public static ArrayList<Uri> deleteUrisSecondary;
    public static RelativeLayout tabView;
    public ViewPager viewPager;
    /**
     * Index into tabList of the tab being shown; reset to 0 when all tabs are closed, or when
     * saveTabScreenshot finds one tab or none.
     */
    public static int currentTabIndex;
    public static float screenHeight;
    public static int displayWidth;
    public static int displayHeight;
    public Window window;
    public TextView googleLabel;
    public TextView veohLabel;
    public TextView dailymotionLabel;
    public TextView facebookLabel;
    public TextView instagramLabel;
    public TextView settingsLabel;
    public TextView backLabel;
    public TextView nextLabel;
    public TextView homeLabel;
    public TextView folderLabel;

    /**
     * Bottom-bar icons; their tag is "Selected" for the active pane and "" otherwise, and onClick
     * reads it to ignore taps on the pane already shown.
     */
    public ImageView homeTabIcon;
    public ImageView folderTabIcon;
    public ImageView settingsTabIcon;

    /**
     * Supplies the history and bookmark pages for viewPager; a new adapter is set on each onResume
     * and after the back button leaves the browser, so the pages are rebuilt.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles go through getLocalizedString: page 0 is history, any other position is
            // bookmarks.
            return position == 0 ? Main_Activity.this.getLocalizedString(R.string.history) :
                    Main_Activity.this.getLocalizedString(R.string.bookmarks);
        }

        @Override
        public int getCount() {
            // Fixed at two pages, which matches the two positions getItem handles; any other
            // position gets null.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new HistoryFragment();
            } else if (position == 1) {
                return new BookmarkFragment();
            }
            return null;
        }
    }

    /**
     * Puts the text on the clipboard as a plain-text clip labelled "Link", then confirms with a
     * snackbar. A missing clipboard service makes requireNonNull throw, which is caught and
     * printed, so no snackbar appears.
     */
    public static void copyToClipboard(Main_Activity main_Activity, String str) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) main_Activity.getSystemService(Context.CLIPBOARD_SERVICE);
            Objects.requireNonNull(clipboardManager);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Link", str));
            main_Activity.showSnackbar(main_Activity.getString(R.string.copylink));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the same GetTabsTask that onCreate runs, for callers that hold only an activity
     * reference.
     */
    public static void loadTabs(Main_Activity main_Activity) {
        Log.d("nnnnnnnnnnnnnnn", "getTabs :::  ");
        new GetTabsTask(main_Activity).execute();
    }

    /**
     * Opens a URL by passing it through the static BrowserFragment.pageUrl field rather than
     * fragment arguments, so the field is set before the new fragment is created and swapped in.
     * Every exception is swallowed, including a null fragmentManager before onCreate, in which
     * case nothing opens.
     */
    public static void openBrowser(String url) {
        try {
            BrowserFragment.pageUrl = url;
            browserFragment = new BrowserFragment();
            // Replace the main container with the browser and add it to the back stack under "Browser"
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.main_fragment, browserFragment, "Browser");
            // A throw here lands in the catch below, so a transaction that refuses the back stack
            // makes openBrowser quietly do nothing.
            if (!transaction.isAddToBackStackAllowed()) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.addToBackStack("Browser");
            // Allowing state loss lets a screen opened over this one (bookmarks, history) open a
            // page after this activity has saved its state.
            transaction.commitAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the number of active downloads on the badge. For example, 3 downloading tasks make the
     * badge visible with "3"; 0 hides it with GONE, so it takes up no space.
     */
    public static void updateDownloadCount() {
        if (downloadManager.getDownloadingTasks().size() >= 1) {
            downloadingCountText.setVisibility(View.VISIBLE);
            downloadingCountText.setText(String.valueOf(downloadManager.getDownloadingTasks().size()));
            return;
        }
        downloadingCountText.setVisibility(View.GONE);
    }

    @SuppressLint("WrongConstant")
    public void showSnackbar(String message) {
        // The snackbar is anchored on rv_main, the same view saved as snackbarContainer.
        Snackbar.make(findViewById(R.id.rv_main), message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The only button, OK, just dismisses through DismissClickListener.
     */
    public static void showAlert(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.alert));
        builder.setMessage(activity.getString(R.string.alt_01));
        // Not cancelable, so the back key and taps outside do not close it.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DismissClickListener());
        builder.create().show();
    }

    /**
     * Runs when the show-tabs button is tapped. It captures whatever is on screen into the active
     * TabItem and saves it with SaveTabTask, then loads the exit ad and sets the tab-view status
     * bar colour. Which capture is taken depends on whether the browser fragment is showing.
     */
    public void saveTabScreenshot() {
        Fragment browser = fragmentManager.findFragmentByTag("Browser");
        byte[] byteArray;
        // The browser branch applies only when a BrowserFragment is registered under the "Browser"
        // tag and isVisible() holds. Otherwise the home screen is captured.
        if (browser instanceof BrowserFragment && browser.isVisible()) {
            Log.d("nnnnnnnnnnn", "agentWeb1   " + BrowserFragment.currentWebView);
            WebView webView = BrowserFragment.currentWebView;
            if (webView != null) {
                // The page is paused before capture, and onBackPressed resumes it when the tab
                // view is closed.
                webView.onPause();
            }
            // Captures browserView at full screen size in RGB_565, then encodes it as PNG. PNG
            // ignores the quality value of 100, and a failed compress leaves the bytes null.
            Bitmap bitmap = BitmapUtils.getBitmapFromView(BrowserFragment.browserView,
                    screenWidth, screenHeight, Bitmap.Config.RGB_565);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byteArray = bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
                    ? byteArrayOutputStream.toByteArray() : null;

            // With one tab or none the index is forced to 0, so a stale index left from a longer
            // list cannot point past the end.
            if (tabList.size() <= 1) {
                currentTabIndex = 0;
            }
            TabItem tab = tabList.get(currentTabIndex);
            // Title and URL come from the live web view, so the saved tab shows the page as it is
            // now, not as it was first opened.
            tab.setTitle(BrowserFragment.currentWebView.getTitle());
            tab.setUrl(BrowserFragment.currentWebView.getUrl());
            tab.setBitmap(byteArray);
            SaveTabTask saveTabTask = new SaveTabTask(this, tab);
            saveTabTask.execute();

        } else {
            Log.e("nnnnnnnnnnn", "else ...............    " + tabList.size());

            // A home tab is saved with the HOME_SCREEN title, an empty URL and a full-screen
            // capture of rv_main.
            TabItem tab = tabList.get(currentTabIndex);
            tab.setTitle(getString(R.string.HOME_SCREEN));
            tab.setBitmap(BitmapUtils.bitmapToBytes(BitmapUtils.getBitmapFromView(snackbarContainer, screenWidth,
                    screenHeight, Bitmap.Config.RGB_565)));
            tab.setUrl("");
            SaveTabTask saveTabTask1 = new SaveTabTask(this, tab);
            saveTabTask1.execute();
        }
        // The exit ad is loaded after the save task has been started, so saving does not wait on
        // the ad.
        AdManager.loadExitAd(this, AdCallbacks.callback);
        this.window.setStatusBarColor(ContextCompat.getColor(this, R.color.colortab));
    }

    /**
     * A static nested class, so the dialog button keeps no reference to an activity.
     */
    public static class DismissClickListener implements DialogInterface.OnClickListener {
        DismissClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    }

    /**
     * On confirmation it pops a visible browser, resets currentTabIndex to 0, clears the tabs
     * through CloseAllTabsTask, hides the tab view and sets the status bar back to the home
     * colour.
     */
    public class CloseAllTabsClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            Fragment browser = Main_Activity.fragmentManager.findFragmentByTag("Browser");
            if (browser instanceof BrowserFragment && browser.isVisible()) {
                Main_Activity.fragmentManager.popBackStack();
            }
            currentTabIndex = 0;
            // The toast below is shown right after the task starts, not after it finishes.
            new CloseAllTabsTask(Main_Activity.this).execute();
            tabView.setVisibility(View.GONE);
            Main_Activity.this.window.setStatusBarColor(ContextCompat.getColor(Main_Activity.this, R.color.background));
            Toast.makeText(Main_Activity.this, "Close All Tab Sucessfully....!", Toast.LENGTH_SHORT).show();
        }
    }

    public class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
        }
    }

    /**
     * Cleans up when the activity is destroyed: it clears the PreferenceHelper preferences, clears
     * download records when any exist and unbinds the service only if this activity bound it. It
     * then asks FileDownloader to drop its own service binding if that service is idle.
     */
    @Override
    public void onDestroy() {
        PreferenceHelper.clearPreferences(PreferenceHelper.getPreferences(this));
        if (downloadManager.getRecordCount() > 0) {
            downloadManager.clearRecords();
        }
        if (serviceBound) {
            unbindService(WebApplication.getInstance().serviceConnection);
            serviceBound = false;
        }
        // Unbind the download service when no downloads are queued and it is idle
        FileDownloader.getImpl().unBindServiceIfIdle();
        handler.removeCallbacks(null);
        super.onDestroy();
    }

    /**
     * Handles the results of delete requests. Request code 3 deletes every URI in
     * deleteUrisPrimary, 5 deletes every URI in deleteUrisSecondary, and other codes or results
     * other than RESULT_OK do nothing. One toast appears per list entry: two URIs give two "Delete
     * Successfully.." toasts, and a null entry gives a "null" toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                for (Uri uri : deleteUrisPrimary) {
                    if (uri != null) {
                        getContentResolver().delete(uri, null);
                        Toast.makeText(this, "Delete Successfully..", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (requestCode != 5) {
                    return;
                }
                for (Uri uri : deleteUrisSecondary) {
                    if (uri != null) {
                        getContentResolver().delete(uri, null);
                        Toast.makeText(this, "Delete Successfully..", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        }
    }

    /**
     * Checks in order: an open download or settings pane goes back to the home state; an open tab
     * view resumes the page and shows the exit ad; with no visible browser the exit flow runs;
     * otherwise the browser is popped.
     */
    @Override
    public void onBackPressed() {
        Log.d("bbbbbbbbbbbbb", "onBackPressed ::::::    ");
        // The fragments container is visible only while the download or settings pane is shown, so
        // this branch restores the home pane, including the icon tags and drawables.
        if (findViewById(R.id.fragments).getVisibility() == View.VISIBLE) {
            findViewById(R.id.fragments).setVisibility(View.GONE);
            WebView webView = BrowserFragment.currentWebView;
            if (webView != null) {
                webView.onResume();
            }
            findViewById(R.id.second).setVisibility(View.VISIBLE);
            findViewById(R.id.first).setVisibility(View.VISIBLE);
            homeTabIcon.setTag("Selected");
            folderTabIcon.setTag("");
            settingsTabIcon.setTag("");
            homeTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_selected));
            folderTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.folder_unselected));
            settingsTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.setting_unselected));
            findViewById(R.id.main_fragment).setVisibility(View.VISIBLE);
            return;
        }
        fragmentManager.findFragmentByTag("Bookmark");
        fragmentManager.findFragmentByTag("History");
        fragmentManager.findFragmentByTag("Download");
        // Only the Browser fragment's presence and visibility are used to pick a branch below.
        Fragment browser = fragmentManager.findFragmentByTag("Browser");
        fragmentManager.findFragmentByTag("Settings");

        if (tabView.getVisibility() == View.VISIBLE) {
            WebView webView2 = BrowserFragment.currentWebView;
            if (webView2 != null) {
                webView2.onResume();
            }
            Log.d("bbbbbbbbbbbbb", "tabview ::::::    ");
            AdManager.showExitAd(this, BackPressAdCallback.callback);
            this.window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        } else if (!(browser instanceof BrowserFragment) || !browser.isVisible()) {
            // With key_show_exit and key_is_exit_dialog both at their default of true, the rate
            // dialog is shown. With only key_is_exit_dialog false, Back_Activity opens. With
            // key_show_exit false, finishAffinity closes this activity and those below it in the
            // same affinity.
            if (getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_show_exit", true)) {
                if (getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_is_exit_dialog", true)) {
                    RateUtils.showRateDialog(this);
                    return;
                } else {
                    startActivity(new Intent(this, Back_Activity.class));
                    return;
                }
            }
            finishAffinity();
        } else {
            fragmentManager.popBackStack();
            // onResume is called directly so that banner visibility, the pager and the labels are
            // recomputed once the browser is gone.
            onResume();
        }
    }

    /**
     * Handles clicks for every view that onCreate registers with this. tabview has no case, so its
     * clicks fall to default and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closes the tab view, leaves any visible browser, then adds a new home tab whose
            // thumbnail is a 100 by 120 capture of rv_main, saved through AddTabTask.
            case R.id.add_tab:
                tabView.setVisibility(View.GONE);
                this.window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
                Fragment browser = fragmentManager.findFragmentByTag("Browser");
                if (browser instanceof BrowserFragment && browser.isVisible()) {
                    fragmentManager.popBackStack();
                }
                TabItem tab = new TabItem();
                tab.setUrl("");
                tab.setTitle(getString(R.string.HOME_SCREEN));
                tab.setBitmap(BitmapUtils.bitmapToBytes(BitmapUtils.getBitmapFromView(snackbarContainer, 100.0F,
                        120.0F, Bitmap.Config.RGB_565)));
                Log.d("tttttttttttttttt", "addTabToDrawer ::::::   ");
                AddTabTask addTabTask = new AddTabTask(this, tab);
                addTabTask.execute();
                // The toast is shown as soon as the task starts, before the tab is stored.
                Toast.makeText(this, "Tab add Sucessfully....!", Toast.LENGTH_SHORT).show();
                return;
            case R.id.cloasall:
                // Asks for confirmation first: "Yes" runs CloseAllTabsClickListener and "No"
                // cancels. The dialog is not cancelable, so one of the two buttons must be
                // pressed.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Clear");
                builder.setMessage("Clear all tabs ?");
                builder.setCancelable(false);
                DialogInterface.OnClickListener clickListener = new CloseAllTabsClickListener();
                builder.setPositiveButton("Yes", clickListener);
                builder.setNegativeButton("No", new CancelClickListener());
                builder.create().show();
                return;
            case R.id.dailymotion:
                openBrowser("https://www.dailymotion.com/");
                return;
            case R.id.facebook:
                openBrowser("https://m.facebook.com/");
                return;
            case R.id.imgHomeMenu:
                // A new popup view is inflated on every tap, and its labels are filled from
                // getLocalizedString so that they follow the chosen language.
                View popupView = LayoutInflater.from(this).inflate(R.layout.layout_home_popup, null, false);
                TextView settingsItem = (TextView) popupView.findViewById(R.id.txt_setting);
                TextView refreshItem = (TextView) popupView.findViewById(R.id.txt_refresh);
                TextView copyLinkItem = (TextView) popupView.findViewById(R.id.txt_copy);
                TextView incognitoItem = (TextView) popupView.findViewById(R.id.lbl_inco);
                TextView historyItem = (TextView) popupView.findViewById(R.id.txt_history);
                TextView bookmarksItem = (TextView) popupView.findViewById(R.id.txt_bookmark);
                TextView clearHistoryItem = (TextView) popupView.findViewById(R.id.txt_clear);
                TextView shareItem = (TextView) popupView.findViewById(R.id.txt_share);
                TextView desktopModeItem = (TextView) popupView.findViewById(R.id.lbl_desktop_mode);
                settingsItem.setText(getLocalizedString(R.string.setting));
                refreshItem.setText(getLocalizedString(R.string.refresh));
                copyLinkItem.setText(getLocalizedString(R.string.br_copy_link));
                incognitoItem.setText(getLocalizedString(R.string.incognito));
                historyItem.setText(getLocalizedString(R.string.history));
                bookmarksItem.setText(getLocalizedString(R.string.br_));
                clearHistoryItem.setText(getLocalizedString(R.string.clear_history));
                shareItem.setText(getLocalizedString(R.string.br_sharelink));
                desktopModeItem.setText(getLocalizedString(R.string.desktop));
                Switch incognitoSwitch = (Switch) popupView.findViewById(R.id.switchIncognitoMode);
                // The switches are set from the saved settings before their change listeners are
                // attached further down, so loading the state does not trigger DesktopModeListener
                // or IncognitoModeListener.
                incognitoSwitch.setChecked(settingsProvider.getSetting().getIncognitoOn());
                Switch desktopModeSwitch = (Switch) popupView.findViewById(R.id.switchDesktopMode);
                desktopModeSwitch.setChecked(settingsProvider.getSetting().getDesktopModeOn());
                ((RelativeLayout) popupView.findViewById(R.id.rel_refresh)).setVisibility(View.GONE);
                ((RelativeLayout) popupView.findViewById(R.id.relBookmars)).setOnClickListener(new BookmarksMenuListener(this));
                ((RelativeLayout) popupView.findViewById(R.id.relCopyLink)).setOnClickListener(new CopyLinkMenuListener(this));
                ((RelativeLayout) popupView.findViewById(R.id.relShare)).setOnClickListener(new ShareMenuListener(this));
                ((RelativeLayout) popupView.findViewById(R.id.relHistory)).setOnClickListener(new HistoryMenuListener(this));
                ((RelativeLayout) popupView.findViewById(R.id.relClearHistory)).setOnClickListener(new ClearHistoryMenuListener(this));
                ((RelativeLayout) popupView.findViewById(R.id.relSetting)).setOnClickListener(new SettingsMenuListener(this));
                ((Switch) popupView.findViewById(R.id.switchDesktopMode)).setOnCheckedChangeListener(new DesktopModeListener(this));
                ((Switch) popupView.findViewById(R.id.switchIncognitoMode)).setOnCheckedChangeListener(new IncognitoModeListener(this));
                this.popupView = popupView;
                // -2 is WRAP_CONTENT for both width and height, so the popup takes the size of its
                // layout.
                PopupWindow popupWindow = new PopupWindow(this.popupView, -2, -2);
                this.homeMenuPopup = popupWindow;
                // With outside touches allowed, a tap outside the popup dismisses it.
                popupWindow.setOutsideTouchable(true);
                this.homeMenuPopup.showAsDropDown((ImageView) findViewById(R.id.imgHomeMenu));
                return;
            case R.id.imgShowTab:
                // Saves the current screen into the active tab record.
                saveTabScreenshot();
                return;
            case R.id.linearGoogle:
                openBrowser("https://www.google.com/");
                return;
            case R.id.linearInstagram:
                openBrowser("https://www.instagram.com/instagram/?hl=en");
                return;
            // The tag check ignores taps on the pane already selected. When
            // key_enable_tab_interstitial is true (default false), the pane opens from the exit-ad
            // callback; otherwise it opens at once. The home and settings cases follow the same
            // rule.
            case R.id.navigation_download:
                if (folderTabIcon.getTag().equals("Selected")) {
                    return;
                }
                if (getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_enable_tab_interstitial", false)) {
                    AdManager.loadExitAd(this, this::showDownloadTab);
                    return;
                } else {
                    showDownloadTab();
                    return;
                }
            case R.id.navigation_home:
                if (homeTabIcon.getTag().equals("Selected")) {
                    return;
                }
                if (getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_enable_tab_interstitial", false)) {
                    AdManager.loadExitAd(this, this::showHomeTab);
                    return;
                } else {
                    showHomeTab();
                    return;
                }
            case R.id.navigation_settings:
                if (settingsTabIcon.getTag().equals("Selected")) {
                    return;
                }
                if (getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_enable_tab_interstitial", false)) {
                    AdManager.loadExitAd(this, this::showSettingsTab);
                    return;
                } else {
                    showSettingsTab();
                    return;
                }
            case R.id.settings:
                // Settings always goes through the exit ad first, with SettingsClickListener as
                // the callback.
                AdManager.loadExitAd(this, new SettingsClickListener(this));
                return;
            case R.id.vimeo:
                openBrowser("https://veoh.com");
                return;
            // Back: goes back in the web view's history when it can. Otherwise it pops the browser
            // and restores both banners from their keys, with the top banner defaulting to shown
            // and the bottom one to hidden. In both cases the history and bookmark pager is
            // rebuilt. Nothing happens when there is no web view.
            case R.id.first:
                WebView webView3 = BrowserFragment.currentWebView;
                if (webView3 != null) {
                    if (webView3.canGoBack()) {
                        BrowserFragment.currentWebView.goBack();
                    } else {
                        fragmentManager.popBackStack();


                        if (getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_enable_banner_top", true)) {
                            findViewById(R.id.container_banner).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.container_banner).setVisibility(View.GONE);
                        }

                        if (getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_enable_banner_bottom", false)) {
                            findViewById(R.id.container_banner_1).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.container_banner_1).setVisibility(View.GONE);
                        }
                    }
                    viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
                    tabLayout.setupWithViewPager(viewPager);
                    return;
                }
                return;
            case R.id.second:
                // Forward only moves within the web view's history; without a web view, or with no
                // page ahead, nothing happens.
                WebView webView4 = BrowserFragment.currentWebView;
                if (webView4 != null) {
                    if (webView4.canGoForward()) {
                        BrowserFragment.currentWebView.goForward();
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Restores the home pane: it shows the back and forward buttons, hides the fragments
     * container, marks the home icon and refreshes the download badge. A visible browser is popped
     * and onResume is called so the banners are recomputed, then the page is resumed.
     */
    public final void showHomeTab() {
        findViewById(R.id.second).setVisibility(View.VISIBLE);
        findViewById(R.id.first).setVisibility(View.VISIBLE);
        findViewById(R.id.fragments).setVisibility(View.GONE);
        homeTabIcon.setTag("Selected");
        folderTabIcon.setTag("");
        settingsTabIcon.setTag("");
        homeTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_selected));
        folderTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.folder_unselected));
        settingsTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.setting_unselected));
        updateDownloadCount();
        Fragment browser = fragmentManager.findFragmentByTag("Browser");
        if ((browser instanceof BrowserFragment) && browser.isVisible()) {
            fragmentManager.popBackStack();
        }
        onResume();
        WebView webView = BrowserFragment.currentWebView;
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Shows the settings pane: relbottom is visible and rel is hidden, the reverse of the download
     * pane. The back and forward buttons are hidden and the page is paused. The incognito switch
     * is read from MainSetting_Fragment's static fields, so that fragment must already have set
     * them.
     */
    public final void showSettingsTab() {
        if (getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_enable_banner_top", true)) {
            findViewById(R.id.container_banner).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.container_banner).setVisibility(View.GONE);
        }

        if (getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_enable_banner_bottom", false)) {
            findViewById(R.id.container_banner_1).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.container_banner_1).setVisibility(View.GONE);
        }
        findViewById(R.id.second).setVisibility(View.GONE);
        findViewById(R.id.first).setVisibility(View.GONE);
        findViewById(R.id.fragments).setVisibility(View.VISIBLE);
        findViewById(R.id.relbottom).setVisibility(View.VISIBLE);
        findViewById(R.id.rel).setVisibility(View.GONE);
        MainSetting_Fragment.incognitoSwitch.setChecked(MainSetting_Fragment.settingsManager.getSetting().getIncognitoOn());
        WebView webView = BrowserFragment.currentWebView;
        if (webView != null) {
            webView.onPause();
        }
        homeTabIcon.setTag("");
        folderTabIcon.setTag("");
        settingsTabIcon.setTag("Selected");
        homeTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_unselected));
        folderTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.folder_unselected));
        settingsTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.setting_selected));
    }

    /**
     * Shows the download pane: rel is visible and relbottom is hidden. A new Download_Fragment
     * tagged "Download" replaces the content of listFragment. Each call adds one more unnamed
     * back-stack entry, and the selected-tag check in onClick keeps repeated taps from stacking
     * them.
     */
    public final void showDownloadTab() {

        findViewById(R.id.relbottom).setVisibility(View.GONE);
        findViewById(R.id.rel).setVisibility(View.VISIBLE);
        findViewById(R.id.second).setVisibility(View.GONE);
        findViewById(R.id.first).setVisibility(View.GONE);
        findViewById(R.id.fragments).setVisibility(View.VISIBLE);
        WebView webView = BrowserFragment.currentWebView;
        if (webView != null) {
            webView.onResume();
        }
        Download_Fragment downloadFragment = new Download_Fragment();
        // Show the download list and add it to the back stack without a name
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.listFragment, downloadFragment, "Download");
        if (!transaction.isAddToBackStackAllowed()) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.addToBackStack(null);
        // Plain commit, unlike openBrowser's commitAllowingStateLoss, throws if the activity has
        // already saved its state.
        transaction.commit();
        if (getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_enable_banner_top", true)) {
            findViewById(R.id.container_banner).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.container_banner).setVisibility(View.GONE);
        }

        if (getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_enable_banner_bottom", false)) {
            findViewById(R.id.container_banner_1).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.container_banner_1).setVisibility(View.GONE);
        }
        homeTabIcon.setTag("");
        folderTabIcon.setTag("Selected");
        settingsTabIcon.setTag("");
        homeTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_unselected));
        folderTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.folder_selected));
        settingsTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.setting_unselected));

    }

    /**
     * Binds to and starts DownloadService only while the application's serviceIntent is still
     * null. After the first start that field is set, so later onStart calls, from this or a new
     * activity, leave the binding alone and serviceBound stays false for them.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onStart() {
        super.onStart();
        if (WebApplication.getInstance().serviceIntent == null) {
            WebApplication.getInstance().serviceIntent = new Intent(this, DownloadService.class);
            serviceBound = bindService(WebApplication.getInstance().serviceIntent,
                    WebApplication.getInstance().serviceConnection,
                    BIND_AUTO_CREATE);
            // startService keeps the service running on its own, beyond the life of the binding.
            startService(WebApplication.getInstance().serviceIntent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When RateUtils.handleRate returns true, onCreate stops here, before any view or static
        // field is set.
        if (RateUtils.handleRate(this)) return;
        window = getWindow();
        // The translucent flag is cleared and system-bar drawing is enabled because
        // setStatusBarColor has no effect without both.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        // The display size is stored both as ints and as floats; the floats are the capture size
        // for tab screenshots.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int i = displayMetrics.heightPixels;
        displayHeight = i;
        int i2 = displayMetrics.widthPixels;
        displayWidth = i2;
        screenWidth = (float) i2;
        screenHeight = (float) i;
        setContentView(R.layout.activity_main);
        // Delay the bottom banner when both banners are enabled
        int bannerDelay = 0;
        if (getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_enable_banner_top", true) &&
                getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_enable_banner_bottom", true)) {
            bannerDelay = 2500;
        }
        if (getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_enable_banner_top", true)) {
            AdManager.showBannerAd(Main_Activity.this, (ViewGroup) findViewById(R.id.container_banner));
        } else {
            findViewById(R.id.container_banner).setVisibility(View.GONE);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PreferenceHelper.getBoolean(Main_Activity.this, "key_enable_banner_bottom", false)) {
                    AdManager.showBannerAd(Main_Activity.this, (ViewGroup) Main_Activity.this.findViewById(R.id.container_banner_1));
                } else {
                    Main_Activity.this.findViewById(R.id.container_banner_1).setVisibility(View.GONE);
                }
            }
        }, bannerDelay);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        findViewById(R.id.back_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        instance = this;
        handler.post(null);
        // Created before any onResume, which reads downloading tasks from it.
        downloadManager = new DatabaseHelper(this);
        snackbarContainer = findViewById(R.id.rv_main);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relDownloads);
        downloadsLayout = relativeLayout;
        relativeLayout.setOnClickListener(new DownloadsClickListener(this));
        mainFragmentContainer = findViewById(R.id.main_fragment);
        dailymotionLayout = (LinearLayout) findViewById(R.id.dailymotion);
        googleLayout = (LinearLayout) findViewById(R.id.linearGoogle);
        googleLabel = (TextView) findViewById(R.id.txt_google);
        downloadingCountText = findViewById(R.id.lblDownloadingTask);
        veohLabel = (TextView) findViewById(R.id.txt_twitter);
        dailymotionLabel = (TextView) findViewById(R.id.txt_daily);
        facebookLabel = (TextView) findViewById(R.id.txt_facebook);
        instagramLabel = (TextView) findViewById(R.id.txt_insta);
        backLabel = (TextView) findViewById(R.id.txt_back);
        nextLabel = (TextView) findViewById(R.id.txt_next);
        homeLabel = (TextView) findViewById(R.id.txt_home);
        folderLabel = (TextView) findViewById(R.id.txt_folder);
        settingsLabel = (TextView) findViewById(R.id.txt_setting);
        dailymotionLayout.setOnClickListener(this);
        googleLayout.setOnClickListener(this);
        instagramLayout = (LinearLayout) findViewById(R.id.linearInstagram);
        instagramLayout.setOnClickListener(this);
        facebookLayout = (LinearLayout) findViewById(R.id.facebook);
        facebookLayout.setOnClickListener(this);
        vimeoLayout = (LinearLayout) findViewById(R.id.vimeo);
        vimeoLayout.setOnClickListener(this);
        homeMenuButton = (ImageView) findViewById(R.id.imgHomeMenu);
        homeMenuButton.setOnClickListener(this);
        historyStore = new HistoryStore(this);
        // Constructed only for its side effects; no reference is kept.
        new BookmarkDatabase(this);
        closeAllButton = (ImageView) findViewById(R.id.cloasall);
        closeAllButton.setOnClickListener(this);
        addTabButton = (ImageView) findViewById(R.id.add_tab);
        addTabButton.setOnClickListener(this);
        tabView = (RelativeLayout) findViewById(R.id.tabview);
        tabView.setOnClickListener(this);
        tabsRecyclerView = (AnimatedRecyclerView) findViewById(R.id.recyclerViewTabs);
        showTabsButton = (ImageView) findViewById(R.id.imgShowTab);
        tabCountText = (TextView) findViewById(R.id.count_text);
        showTabsButton.setOnClickListener(this);
        backNavLayout = (LinearLayout) findViewById(R.id.first);
        backNavLayout.setOnClickListener(this);
        forwardNavLayout = (LinearLayout) findViewById(R.id.second);
        forwardNavLayout.setOnClickListener(this);
        homeNavLayout = (LinearLayout) findViewById(R.id.navigation_home);
        settingsNavLayout = (LinearLayout) findViewById(R.id.navigation_settings);
        homeNavLayout.setOnClickListener(this);
        settingsNavLayout.setOnClickListener(this);
        downloadNavLayout = (LinearLayout) findViewById(R.id.navigation_download);
        downloadNavLayout.setOnClickListener(this);
        // The home menu popup reads the incognito and desktop-mode states from this provider.
        settingsProvider = new PreferenceHelper2(this);
        settingModal = settingsProvider.getSetting();
        Log.d("nnnnnnnnnnnnnnn", "getTabs :::  ");
        new GetTabsTask(this).execute();
        // Assigned before the first onResume, which looks up the "Browser" fragment through it.
        fragmentManager = getSupportFragmentManager();
        homeTabIcon = (ImageView) findViewById(R.id.ihome);
        folderTabIcon = (ImageView) findViewById(R.id.ifolder);
        settingsTabIcon = (ImageView) findViewById(R.id.isetting);

        searchButton = (ImageView) findViewById(R.id.search);
        // Every tag is set here because the onClick navigation cases call getTag().equals and
        // would fail on a null tag.
        homeTabIcon.setTag("Selected");
        folderTabIcon.setTag("");
        settingsTabIcon.setTag("");
        searchButton.setOnClickListener(new SearchClickListener(this));
        searchEditText = (EditText) findViewById(R.id.main_editTextSearch);
        searchEditText.setOnKeyListener(new SearchKeyListener(this));

    }

    /**
     * The page is paused together with the activity and resumed in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        WebView webView = BrowserFragment.currentWebView;
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Refreshes the home screen: it resumes the page, sets banner visibility, rebuilds the history
     * and bookmark pager, reapplies localized labels, refreshes the download badge and rebuilds
     * bookmarkList.
     */
    @Override
    public void onResume() {
        super.onResume();
        WebView webView = BrowserFragment.currentWebView;
        if (webView != null) {
            webView.onResume();
        }
        Fragment browser = fragmentManager.findFragmentByTag("Browser");
        // Banners are hidden while a visible browser fills the screen. For example, with the top
        // key true, a visible browser gives GONE and the home screen gives VISIBLE; with the key
        // false it is always GONE.
        if (getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_enable_banner_top", true)) {
            if (browser instanceof BrowserFragment && browser.isVisible()) {
                findViewById(R.id.container_banner).setVisibility(View.GONE);
            } else {
                findViewById(R.id.container_banner).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.container_banner).setVisibility(View.GONE);
        }

        if (getSharedPreferences("com.smarttools.xbrowser.videodownloader", 0).getBoolean("key_enable_banner_bottom", false)) {
            if (browser instanceof BrowserFragment && browser.isVisible()) {
                findViewById(R.id.container_banner_1).setVisibility(View.GONE);
            } else {
                findViewById(R.id.container_banner_1).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.container_banner_1).setVisibility(View.GONE);
        }
        // A new adapter is set on every resume so the pager pages are recreated.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        searchEditText.setHint(getLocalizedString(R.string.search_or_enter_url));
        googleLabel.setText(getLocalizedString(R.string.google));
        veohLabel.setText(getLocalizedString(R.string.veoh));
        dailymotionLabel.setText(getLocalizedString(R.string.dailymotion));
        facebookLabel.setText(getLocalizedString(R.string.facebook));
        instagramLabel.setText(getLocalizedString(R.string.instagram));
        settingsLabel.setText(getLocalizedString(R.string.setting));
        backLabel.setText(getLocalizedString(R.string.back));
        nextLabel.setText(getLocalizedString(R.string.next));
        homeLabel.setText(getLocalizedString(R.string.home));
        folderLabel.setText(getLocalizedString(R.string.folder));

        updateDownloadCount();
        Log.e("TAG", "onResume: " + downloadManager.getDownloadingTasks().size());
        // Rebuild the bookmark rows from the JSON link and title lists stored in preferences
        SharedPreferences preferences = getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String links = preferences.getString(BrowserFragment.LINKS_KEY, null);
        String names = preferences.getString(BrowserFragment.TITLES_KEY, null);
        bookmarkList = new ArrayList<>();
        if (links != null && names != null) {
            Gson gson = new Gson();
            ArrayList<String> linksList = gson.fromJson(links, new TypeToken<ArrayList<String>>() {}.getType());
            ArrayList<String> namesList = gson.fromJson(names, new TypeToken<ArrayList<String>>() {}.getType());
            // Links decide the row count, so the titles list needs at least as many entries. An
            // empty title is numbered from 1: an empty title at index 0 becomes "Bookmark 1".
            for (int i = 0; i < linksList.size(); i++) {
                bookmarkRow = new HashMap<>();
                if (namesList.get(i).length() == 0) {
                    bookmarkRow.put(titleKey, "Bookmark " + (i + 1));
                } else {
                    bookmarkRow.put(titleKey, namesList.get(i));
                }
                bookmarkRow.put(linkKey, linksList.get(i));
                bookmarkList.add(bookmarkRow);
            }
            Log.d("qqqqqqqqqqqqqq", "listrow      " + bookmarkList.size());
        }

    }

    /**
     * Maps an error code to a message: 0 gives br_fileexit, 1 br_validname, 2 queuelimit and 3
     * insuff. Any other code returns null, so callers must handle a null result.
     */
    public String getErrorMessage(int i) {
        int i2;
        if (i == 0) {
            i2 = R.string.br_fileexit;
        } else if (i == 1) {
            i2 = R.string.br_validname;
        } else if (i == 2) {
            i2 = R.string.queuelimit;
        } else if (i != 3) {
            return null;
        } else {
            i2 = R.string.insuff;
        }
        return getString(i2);
    }
}
