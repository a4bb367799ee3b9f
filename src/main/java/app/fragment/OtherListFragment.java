/*
 * Other page: lists the section's audioDir, the folder delete-all uses when page 2 is shown.
 */
package app.fragment;

import com.dalveria.videodownloader.Fragment.Download_Fragment;

import java.io.File;

/**
 * Download_Fragment's other page.
 */
public class OtherListFragment extends FileListFragment {
    @Override
    public File folder(Download_Fragment section) {
        return section.audioDir;
    }
}
