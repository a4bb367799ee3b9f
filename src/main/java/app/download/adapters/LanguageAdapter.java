/*
 * Shows a list of language choices and styles each label as selected or unselected from its model.
 * Taps go to a LanguageClickListener, which receives this adapter and the row's bound position.
 */
package app.download.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import com.dalveria.videodownloader.Modals.LanguageModel;
import com.smarttools.xbrowser.videodownloader.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference. The selected flags read in onBindViewHolder come from these same objects,
     * so changes to them show on the next rebind.
     */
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
    public int getItemCount() {
        // A null list is treated as empty, so the view shows no rows instead of failing.
        return languages == null ? 0 : languages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
        LanguageModel lang = languages.get(position);

        // Set text and selection background
        languageViewHolder.label.setText(lang.getLanguage());
        // Both branches set the background and the text colour, so a recycled label never keeps
        // the other state's look. Selected is white text on box_selected; otherwise it is black
        // text on box_unselected1.
        if(lang.isSelected()){
            languageViewHolder.label.setBackgroundResource(R.drawable.box_selected);
            languageViewHolder.label.setTextColor(ContextCompat.getColor(activity, R.color.white));

        }else{
            languageViewHolder.label.setBackgroundResource(R.drawable.box_unselected1);
            languageViewHolder.label.setTextColor(ContextCompat.getColor(activity, R.color.black));

        }

        // A new handler on each bind keeps the captured position matched to the row's current
        // contents.
        languageViewHolder.itemView.setOnClickListener(new LanguageClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_language, parent, false);
        return new LanguageViewHolder(v);
    }


    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public LanguageViewHolder(View v) {
            super(v);
            label = v.findViewById(R.id.text1);
        }
    }
}
