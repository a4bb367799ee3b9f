package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dalveria.videodownloader.Fragment.Download_Fragment;
import com.smarttools.xbrowser.videodownloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A page of Download_Fragment: lists by name the files of one of its folders.
 */
public abstract class FileListFragment extends Fragment {
    public ListView listView;

    /**
     * The folder this page lists, one of the download section's folders.
     */
    public abstract File folder(Download_Fragment section);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (ListView) inflater.inflate(R.layout.fragment_file_list, container, false);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    /**
     * Reads the folder again; a missing or empty folder gives an empty page.
     */
    public void load() {
        ArrayList<String> names = new ArrayList<>();
        File[] files = folder((Download_Fragment) getParentFragment()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        Collections.sort(names);
        listView.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.item_file, names));
    }
}
