package app.download.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Modals.LanguageModel;
import com.smarttools.xbrowser.videodownloader.R;

import java.util.List;

/**
 * Shows one selectable label per language. The selected flag on each model decides the styling, so
 * the selection lives in the data and not in this adapter.
 */
public class LanguageAdapter extends RecyclerView.e_2 {
    public final List<LanguageModel> languages;
    public final Activity activity;
    public final OnLanguageSelectedListener listener;

    public interface OnLanguageSelectedListener {
    }

    public LanguageAdapter(Activity activity, List<LanguageModel> languages, OnLanguageSelectedListener listener) {
        this.activity = activity;
        this.languages = languages;
        this.listener = listener;
    }

    @Override
    public int a() {
        // A null list counts as empty instead of throwing.
        return languages == null ? 0 : languages.size();
    }

    @Override
    public void f(RecyclerView.a0 holder, @SuppressLint("RecyclerView") final int position) {
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
        LanguageModel lang = languages.get(position);

        // Set text and selection background
        languageViewHolder.label.setText(lang.getLanguage());
        // Both branches set the background and the text color, because a recycled holder keeps
        // whatever the previous row applied.
        if(lang.isSelected()){
            languageViewHolder.label.setBackgroundResource(R.drawable.box_selected);
            languageViewHolder.label.setTextColor(e.i.c.a.d_2.a(activity, R.color.white));

        }else{
            languageViewHolder.label.setBackgroundResource(R.drawable.box_unselected1);
            languageViewHolder.label.setTextColor(e.i.c.a.d_2.a(activity, R.color.black));

        }

        // The listener captures the position at bind time, so it must be rebound when rows shift.
        languageViewHolder.n.setOnClickListener(new LanguageClickListener(this, position));
    }

    @Override
    public RecyclerView.a0 g(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_language, parent, false);
        return new LanguageViewHolder(v);
    }


    public class LanguageViewHolder extends RecyclerView.a0 {
        public TextView label;
        public LanguageViewHolder(View v) {
            super(v);
            label = v.findViewById(R.id.text1);
        }
    }
}
