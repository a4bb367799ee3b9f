/*
 * From settings, empties the history store through the fragment's historyDatabase and then shows a
 * short confirmation toast; the fragment must be attached, since requireContext throws otherwise.
 */
package app.download.settings;

import android.view.View;
import android.widget.Toast;

import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;
import com.smarttools.xbrowser.videodownloader.R;

/** Settings "clear browser history" row: empties the history store. */
public class OnClearHistoryClickListener implements View.OnClickListener {
    public final MainSetting_Fragment fragment;

    public OnClearHistoryClickListener(MainSetting_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.historyDatabase.clearHistory();
        Toast.makeText(fragment.requireContext(), R.string.settings_history_cleared, Toast.LENGTH_SHORT).show();
    }
}
