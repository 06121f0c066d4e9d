/*
 * The presenter is injected before getImages is called. The image list is fetched once in onCreate
 * and captured by the adapter, so the pages show the tab's files as they were at that moment. The
 * adapter builds one ImageDetailsFragment per position, and FragmentStatePagerAdapter may destroy
 * off-screen fragments while keeping their saved state.
 */
package com.zenbedex.downloader.ui.imageslider;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.zenbedex.downloader.BaseActivity;
import com.zenbedex.downloader.R;
import com.zenbedex.downloader.app.MyApp;
import com.zenbedex.downloader.data.model.ImageModel;
import com.zenbedex.downloader.ui.imageslider.imagedetails.ImageDetailsFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * Pages through the pictures of the recent tab, or of the saved tab with EXTRA_SAVED, starting
 * at EXTRA_POSITION. Each page is an ImageDetailsFragment.
 */
public class ImageSliderActivity extends BaseActivity {

    public static final String EXTRA_POSITION = "EXTRA_POSITION";
    public static final String EXTRA_SAVED = "EXTRA_SAVED";

    /**
     * Package-private so the members injector can assign it directly.
     */
    @Inject
    ImageSliderPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);
        ((MyApp) getApplication()).getAppComponent().inject(this);

        // Without EXTRA_SAVED, the recent pictures are shown.
        final List<ImageModel> images = presenter.getImages(getIntent().getBooleanExtra(EXTRA_SAVED, false));
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ImageDetailsFragment.newInstance(images.get(position));
            }

            @Override
            public int getCount() {
                return images.size();
            }
        });
        // ViewPager clamps an out-of-range position into the adapter's range, so a missing extra
        // opens the first picture.
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
    }
}
