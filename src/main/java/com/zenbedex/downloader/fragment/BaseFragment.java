package com.zenbedex.downloader.fragment;

import android.support.v4.app.Fragment;

import com.zenbedex.downloader.R;

/**
 * Base of the video library's screens. changePage swaps the hosting activity's content frame.
 */
public class BaseFragment extends Fragment {

    protected void changePage(Fragment fragment) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
    }
}
