package com.zenbedex.downloader;

import android.os.Bundle;

import com.zenbedex.downloader.Models.Track;
import com.zenbedex.downloader.fragment.MediaByCategory;

/**
 * The videos of one folder (bucket), named by the id of the Track passed as "EXTRA_TRACK"; the
 * track's title is the screen's title.
 */
public class CategoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Track track = getIntent().getParcelableExtra("EXTRA_TRACK");
        setTitle(track.getTitle());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, MediaByCategory.newInstance(track.getId()))
                    .commit();
        }
    }
}
