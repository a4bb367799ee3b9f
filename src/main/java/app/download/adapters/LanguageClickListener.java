/*
 * Handles a tap on one row of the language list: it sets the selected flag of every row so only
 * the tapped row stays chosen, redraws the list, then saves that row's name and code in the
 * activity's language preferences.
 */
package app.download.adapters;

import android.view.View;

import com.dalveria.videodownloader.Modals.LanguageModel;

import app.base.BaseActivity;

/** A tap on a language row: marks it alone as chosen and stores its name and locale code. */
public class LanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final int position;

    public LanguageClickListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // One pass sets the tapped row and clears all the others, so the earlier choice is dropped
        // without being looked up.
        for (int i = 0; i < adapter.languages.size(); i++) {
            adapter.languages.get(i).setSelected(i == position);
        }
        adapter.notifyDataSetChanged();
        LanguageModel language = adapter.languages.get(position);
        ((BaseActivity) adapter.activity).languagePreferences.preferences.edit()
                .putString("DefaultLangname", language.getLanguage())
                .putString("DefaultLang", language.getCode())
                .apply();
    }
}
