/*
 * Hosts the two picture tabs and makes them depend on storage access. onCreate attaches the
 * presenter, checks both storage permissions and passes the result to it; when either is missing
 * it asks the system, and the answer returns through onRequestPermissionsResult to the presenter.
 * The presenter then drives the screen through the view methods, which build the tab pager, show a
 * long toast and toggle the progress bar.
 */
package com.zenbedex.downloader.ui.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zenbedex.downloader.BaseActivity;
import com.zenbedex.downloader.R;
import com.zenbedex.downloader.app.MyApp;
import com.zenbedex.downloader.ui.main.recentscreen.RecentPicsFragment;
import com.zenbedex.downloader.ui.main.saved.SavedPicsFragment;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The status saver: a tab of the recent status pictures and a tab of the saved ones. It asks for
 * storage access first when it has none.
 */
public class WhatsappMainActivity extends BaseActivity implements MainView {

    /**
     * Request code that ties the answer in onRequestPermissionsResult to the request made in
     * onCreate; answers with any other code are ignored.
     */
    private static final int REQUEST_STORAGE = 1;
    /**
     * Both permissions are asked for and checked together, and access counts as granted only when
     * every entry is.
     */
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Inject
    MainPresenter presenter;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_main);
        ((MyApp) getApplication()).getAppComponent().inject(this);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // The view is attached before presenter.onCreate so the presenter can already call back
        // into this activity during that call.
        presenter.attachView(this);
        boolean permitted = isGranted(STORAGE_PERMISSIONS);
        presenter.onCreate(permitted);
        if (!permitted) {
            // The answer arrives later in onRequestPermissionsResult, after presenter.onCreate has
            // been told false.
            ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, REQUEST_STORAGE);
        }
    }

    /**
     * Returns false at the first permission not granted; an empty array would count as granted.
     */
    private boolean isGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE) {
            // Re-checks the current state instead of reading grantResults, so a partial grant, for
            // example read without write, still reports false.
            presenter.onStoragePermissionResult(isGranted(STORAGE_PERMISSIONS));
        }
    }

    @Override
    public void displayRecentAndSavedPics() {
        // FragmentPagerAdapter keeps created fragments in the fragment manager and only calls
        // getItem for a page whose fragment it does not already hold.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 0 is the recent tab; any other position, which with a count of 2 can only
                // be 1, is the saved tab.
                return position == 0 ? new RecentPicsFragment() : new SavedPicsFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.status_tab_recent : R.string.status_tab_saved);
            }
        });
        // Builds one tab per page with the titles from getPageTitle and keeps tab selection and
        // page swipes in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void displayWelcomeMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void displayLoadingAnimation(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
