/*
 * Builds the settings screen. onCreateView inflates the layout and opens DatabaseHelper,
 * PreferenceHelper2 and HistoryStore. It caches each label and switch in fields, makes sure a
 * "Video Downloader" folder exists under the public Downloads directory, and attaches listener
 * objects that are each built with this fragment. The static settingsManager and incognitoSwitch
 * are shared across instances, so each newly created fragment replaces what static readers see.
 * onResume then rewrites the visible labels through the host Main_Activity's getLocalizedString,
 * so it relies on onCreateView having filled every field first.
 */
package com.dalveria.videodownloader.Fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.smarttools.xbrowser.videodownloader.R;

import androidx.fragment.app.Fragment;

import app.download.database.DatabaseHelper;
import app.download.settings.OnBackClickListener;
import app.download.settings.OnCheckUpdateClickListener;
import app.download.settings.OnClearCacheClickListener;
import app.download.settings.OnClearHistoryClickListener;
import app.download.settings.OnFeedbackClickListener;
import app.download.settings.OnHowToUseClickListener;
import app.download.settings.OnIncognitoCheckedListener;
import app.download.settings.OnLanguageClickListener;
import app.download.settings.OnMobileCheckedListener;
import app.download.settings.OnPrivacyClickListener;
import app.download.settings.OnRateUsClickListener;
import app.download.settings.OnSearchEngineClickListener;
import app.download.settings.OnShareClickListener;
import app.browser.core.history.HistoryStore;
import app.download.settings.PreferenceHelper2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen. It builds labels, switches and click handlers, then refreshes its localized
 * texts each time onResume runs.
 */
public class MainSetting_Fragment extends Fragment {
    /**
     * Static, so each onCreateView replaces the instance seen by every other reader; onResume
     * reads the search engine from it again rather than from settings.
     */
    public static PreferenceHelper2 settingsManager;
    /**
     * Snapshot taken once in onCreateView; the mobile flag and search engine below are read with
     * fresh getSetting() calls instead of from this field.
     */
    public Setting_Modal settings;
    public LinearLayout searchEngineLayout;
    /**
     * Static like settingsManager: a newer fragment's onCreateView overwrites it with that
     * fragment's switch.
     */
    public static SwitchCompat incognitoSwitch;
    public SwitchCompat mobileSwitch;
    public TextView rateUsText;
    public TextView shareText;
    public TextView clearCacheText;
    public TextView searchEngineLabel;
    public TextView clearHistoryText;
    public Main_Activity mainActivity;
    public TextView titleText;
    public TextView downloadText;
    public TextView locationText;
    public TextView browserText;
    public TextView incognitoText;
    public TextView searchEngineText;
    public TextView appText;
    public TextView howToUseText;
    public TextView currentLanguageText;
    public TextView updateText;
    public TextView aboutText;
    public TextView feedbackText;
    public TextView privacyPolicyText;
    public TextView languageLabelText;
    public DatabaseHelper database;
    public HistoryStore historyDatabase;
    public TextView downloadPathText;
    public final List<Download_Modal> downloads = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_main_setting, viewGroup, false);
        this.database = new DatabaseHelper(requireContext());
        settingsManager = new PreferenceHelper2(requireContext());
        this.settings = settingsManager.getSetting();
        // Only a change listener is attached to this switch below; unlike mobileSwitch, its
        // checked state is not set here and stays as the layout inflates it.
        incognitoSwitch = (SwitchCompat) inflate.findViewById(R.id.incognito_Mode_switch);
        this.mobileSwitch = (SwitchCompat) inflate.findViewById(R.id.switch_mobile);
        this.rateUsText = (TextView) inflate.findViewById(R.id.settings_rateus);
        this.shareText = (TextView) inflate.findViewById(R.id.settings_share);
        this.clearCacheText = (TextView) inflate.findViewById(R.id.clr_cache);
        this.searchEngineLabel = (TextView) inflate.findViewById(R.id.lbl_search_engine);
        this.searchEngineLayout = (LinearLayout) inflate.findViewById(R.id.linear_search_engine);
        this.clearHistoryText = (TextView) inflate.findViewById(R.id.history_clear);
        this.historyDatabase = new HistoryStore(getActivity());
        // The cast throws ClassCastException unless the host is a Main_Activity, and onResume needs
        // mainActivity for every localized label.
        this.mainActivity = (Main_Activity) getActivity();
        this.titleText = (TextView) inflate.findViewById(R.id.title);
        this.downloadText = (TextView) inflate.findViewById(R.id.txt_download);
        this.locationText = (TextView) inflate.findViewById(R.id.txt_location);
        this.browserText = (TextView) inflate.findViewById(R.id.txt_browser);
        this.incognitoText = (TextView) inflate.findViewById(R.id.txt_incognito);
        this.searchEngineText = (TextView) inflate.findViewById(R.id.txt_engine);
        this.appText = (TextView) inflate.findViewById(R.id.txt_app);
        this.howToUseText = (TextView) inflate.findViewById(R.id.lbl_how_to_use);
        this.currentLanguageText = (TextView) inflate.findViewById(R.id._language);
        this.updateText = (TextView) inflate.findViewById(R.id.txt_update);
        this.aboutText = (TextView) inflate.findViewById(R.id.txt_about);
        this.feedbackText = (TextView) inflate.findViewById(R.id.lbl_feedback);
        this.privacyPolicyText = (TextView) inflate.findViewById(R.id.lbl_privacy_policy);
        this.languageLabelText = (TextView) inflate.findViewById(R.id.lbl_language);
        // The path is the public Downloads directory plus "/Video Downloader", and the same string
        // is shown in down_desc.
        String str = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Video Downloader";
        File file = new File(str);
        // mkdirs also creates missing parent folders; its boolean result is not checked, so the
        // path label is set whether or not creation succeeded.
        if (!file.exists()) {
            file.mkdirs();
        }
        TextView textView = (TextView) inflate.findViewById(R.id.down_desc);
        this.downloadPathText = textView;
        textView.setText(str);
        inflate.findViewById(R.id.lbl_how_to_use).setOnClickListener(new OnHowToUseClickListener(this));
        inflate.findViewById(R.id.back).setOnClickListener(new OnBackClickListener(this));
        TextView textView2 = (TextView) inflate.findViewById(R.id.lbl_version);
        // If the package lookup throws NameNotFoundException, the trace is printed and lbl_version
        // keeps whatever text the layout gave it.
        try {
            textView2.setText(requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        inflate.findViewById(R.id.linear_language).setOnClickListener(new OnLanguageClickListener(this));
        // Check-for-update uses a shared INSTANCE rather than a new listener built with this
        // fragment.
        inflate.findViewById(R.id.linear_check_for_update).setOnClickListener(OnCheckUpdateClickListener.INSTANCE);
        inflate.findViewById(R.id.lbl_privacy_policy).setOnClickListener(new OnPrivacyClickListener(this));
        inflate.findViewById(R.id.lbl_feedback).setOnClickListener(new OnFeedbackClickListener(this));
        this.searchEngineLayout.setOnClickListener(new OnSearchEngineClickListener(this));
        this.clearCacheText.setOnClickListener(new OnClearCacheClickListener(this));
        // setChecked runs before OnMobileCheckedListener is attached below, so restoring the saved
        // value cannot trigger that listener.
        boolean isMobile = settingsManager.getSetting().isMobile();
        this.mobileSwitch.setChecked(isMobile);
        this.rateUsText.setOnClickListener(new OnRateUsClickListener(this));
        this.shareText.setOnClickListener(new OnShareClickListener(this));
        this.mobileSwitch.setOnCheckedChangeListener(new OnMobileCheckedListener(this));
        incognitoSwitch.setOnCheckedChangeListener(new OnIncognitoCheckedListener(this));
        this.clearHistoryText.setOnClickListener(new OnClearHistoryClickListener(this));
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each label is fetched again through getLocalizedString whenever
        // the fragment comes back to the foreground.
        this.titleText.setText(this.mainActivity.getLocalizedString(R.string.settings));
        this.downloadText.setText(this.mainActivity.getLocalizedString(R.string.download));
        this.locationText.setText(this.mainActivity.getLocalizedString(R.string.download_location));
        this.browserText.setText(this.mainActivity.getLocalizedString(R.string.browser));
        this.incognitoText.setText(this.mainActivity.getLocalizedString(R.string.incognito));
        this.searchEngineText.setText(this.mainActivity.getLocalizedString(R.string.search_engine));
        this.clearCacheText.setText(this.mainActivity.getLocalizedString(R.string.clear_cache));
        this.clearHistoryText.setText(this.mainActivity.getLocalizedString(R.string.clear_browser_history));
        this.appText.setText(this.mainActivity.getLocalizedString(R.string.app));
        this.howToUseText.setText(this.mainActivity.getLocalizedString(R.string.how_to_use));
        this.currentLanguageText.setText(this.mainActivity.getLocalizedString(R.string.current_language));
        this.updateText.setText(this.mainActivity.getLocalizedString(R.string.check_for_update));
        this.aboutText.setText(this.mainActivity.getLocalizedString(R.string.about));
        this.rateUsText.setText(this.mainActivity.getLocalizedString(R.string.rate_r_app));
        this.shareText.setText(this.mainActivity.getLocalizedString(R.string.share_app));
        this.feedbackText.setText(this.mainActivity.getLocalizedString(R.string.feedback));
        this.privacyPolicyText.setText(this.mainActivity.getLocalizedString(R.string.privacy_policy));
        // Shows the language name stored under "DefaultLangname", falling back to "English" when
        // none is saved.
        this.languageLabelText.setText(this.mainActivity.languagePreferences.preferences.getString("DefaultLangname", "English"));
        // Read from settingsManager each time rather than from the settings snapshot, so a search
        // engine saved after onCreateView appears here.
        this.searchEngineLabel.setText(settingsManager.getSetting().getSearchEngine());
    }
}
