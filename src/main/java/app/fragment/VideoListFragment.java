/*
 * Video page: lists the section's videosDir, the folder delete-all uses for page 0.
 */
package app.fragment;

import com.dalveria.videodownloader.Fragment.Download_Fragment;

import java.io.File;

/**
 * Download_Fragment's video page.
 */
public class VideoListFragment extends FileListFragment {
    @Override
    public File folder(Download_Fragment section) {
        return section.videosDir;
    }
}
