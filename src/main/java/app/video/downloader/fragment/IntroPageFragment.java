/*
 * Builds one how-to page from arguments: newInstance packs a drawable id, a title and a label into
 * a Bundle, and onCreateView reads them back to fill the picture and the two text views of the
 * page layout.
 */
package app.video.downloader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smarttools.xbrowser.videodownloader.R;

/** One page of the how-to intro: a picture, its title and the page number. */
public class IntroPageFragment extends Fragment {

    public static IntroPageFragment newInstance(int drawable, String title, String label) {
        IntroPageFragment fragment = new IntroPageFragment();
        // Arguments, unlike constructor fields, are restored with the fragment when the system
        // recreates it, so the page keeps its content.
        Bundle args = new Bundle();
        args.putInt("drawable", drawable);
        args.putString("title", title);
        args.putString("label", label);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_page, container, false);
        // requireArguments throws if the fragment was given no arguments, as happens when it is
        // not made through newInstance.
        Bundle args = requireArguments();
        ((ImageView) view.findViewById(R.id.intro_image)).setImageResource(args.getInt("drawable"));
        ((TextView) view.findViewById(R.id.intro_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.intro_label)).setText(args.getString("label"));
        return view;
    }
}
