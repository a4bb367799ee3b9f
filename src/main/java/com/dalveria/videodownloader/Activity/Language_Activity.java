/*
 * Builds one LanguageModel row per LANGUAGES entry, in table order, marking the row whose code
 * equals the stored DefaultLang, and hands the rows to a LanguageAdapter that reports taps back to
 * this screen as its listener.
 */
package com.dalveria.videodownloader.Activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Modals.LanguageModel;
import com.smarttools.xbrowser.videodownloader.R;

import app.base.BaseActivity;
import app.download.adapters.LanguageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the app's languages, the chosen one highlighted. A tap (LanguageClickListener) stores the
 * choice in languagePreferences; labels fetched through getLocalizedString follow it.
 */
public class Language_Activity extends BaseActivity implements LanguageAdapter.OnLanguageSelectedListener {
    /** Name shown, locale code. */
    public static final String[][] LANGUAGES = {
            {"English", "en"}, {"Español", "es"}, {"Français", "fr"}, {"Deutsch", "de"}};

    public final List<LanguageModel> languages = new ArrayList<>();
    public LanguageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        // With nothing stored the code is en, so English starts highlighted; a stored code outside
        // the table, say pt, highlights no row.
        String chosen = languagePreferences.preferences.getString("DefaultLang", "en");
        for (String[] language : LANGUAGES) {
            languages.add(new LanguageModel(language[0], language[1], language[1].equals(chosen)));
        }
        RecyclerView list = findViewById(R.id.language_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // This screen is passed twice, once as the context and once as the listener.
        adapter = new LanguageAdapter(this, languages, this);
        list.setAdapter(adapter);
    }
}
