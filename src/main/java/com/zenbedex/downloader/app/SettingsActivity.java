/*
 * Shows the app's settings screen: the activity styles its action bar and hosts a single
 * preference fragment that loads its entries from an XML resource. When the ad flag is on, the
 * fragment requests an interstitial ad, shows a spinner for one second once it loads and then
 * displays it; if loading fails, it requests another ad provider whose listener shows a dialog.
 * Preference listeners copy new values into static fields on BaseActivity, and some of them set a
 * shared restart flag. onDestroy checks that flag to restart the app. The share, rate and update
 * entries open chooser or view intents.
 */
package com.zenbedex.downloader.app;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.TextView;

import com.zenbedex.downloader.BaseActivity;
import com.zenbedex.downloader.R;
import com.zenbedex.downloader.Scientixfitch_Const;
import com.zenbedex.downloader.util.MyUtils;
import com.zenbedex.heliinteradlib.HeliAdDialog;
import com.zenbedex.heliinteradlib.HeliInitAd;
import com.zenbedex.heliinteradlib.InterItems;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

public class SettingsActivity extends PreferenceActivity {

    /**
     * Static so that the fragment's listeners, which run in a static nested class, can set it and
     * onDestroy on the activity can read it.
     */
    private static boolean isRestartApp;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        final ActionBar ab = getActionBar();
        if (ab != null) {
            try {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setDisplayShowTitleEnabled(true);
                // Looks up the platform's own action bar title view by resource name; if it is not
                // found, the NullPointerException on the next lines lands in the catch below and
                // the default title styling stays.
                TextView actionBarTitle = (TextView) findViewById(this.getResources().getIdentifier("action_bar_title", "id", "android"));
                // In the ARGB value the alpha byte is 00, so the background is fully transparent.
                ab.setBackgroundDrawable(new ColorDrawable(0x00f2f2f2));
                actionBarTitle.setTextColor(Color.BLACK);

            } catch (Exception ex) {
            }

        }
        // The action bar is styled before super.onCreate, and the fragment is attached after it.
        super.onCreate(savedInstanceState);
        // Replacing android.R.id.content makes the fragment fill the whole window, with no layout
        // file of its own.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRestartApp) {
            // Runs only after a listener below has set isRestartApp; cleared so that a later visit
            // without a change does not restart again.
            isRestartApp = false;
            MyUtils.restartApplication(SettingsActivity.this);
        }


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ends the activity, which leads to onDestroy and its restart check.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow enabled in onCreate closes the screen the same way the back button
            // does.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Static, so the system can recreate the fragment without an outer instance; it still reaches
     * the outer class's static isRestartApp.
     */
    public static class SettingsFragment extends PreferenceFragment {
        protected static final String TAG = "MySettings";
        private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
        HeliInitAd hAd;
        public HeliAdDialog hAdDialog;
        public boolean isAdLoaded;

        // Loads a new interstitial ad with a test device request.
        private void requestNewInterstitial() {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .build();
            mInterstitialAd.loadAd(adRequest);

        }


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings);
            isAdLoaded = false;
            hAd = new HeliInitAd(getActivity());
            hAdDialog = new HeliAdDialog(getActivity());
            // The second ad provider's listeners are attached only when ads are enabled, the same
            // condition that guards the fallback call in onAdFailedToLoad.
            if (Scientixfitch_Const.isActive_adMob) {
                hAd.setHeliInterAdListener(new HeliInitAd.HeliInterAdListener() {
                    @Override
                    public void onInterAdReady(String adURL) {

                    }

                    @Override
                    public void onInterAdLoaded(ArrayList<InterItems> ads) {
                        // The dialog is shown only when the provider returned at least one ad.
                        if (!ads.isEmpty()) {
                            hAdDialog.showHeliInter();
                        }
                    }

                    @Override
                    public void onInterAdError(String error) {
                    }
                });
                hAdDialog.setHeliAdDismissListener(new HeliAdDialog.HeliAdDismissListener() {
                    @Override
                    public void onInterDismiss(String id) {
                    }
                });
            }

            // The ad object is always created, but it only gets an ad unit and a load request when
            // ads are enabled.
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
            if (Scientixfitch_Const.isActive_adMob) {

                mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                // Prepare an Interstitial Ad Listener
                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // A fragment left or rotated away before the ad arrived has no activity.
                        if (getActivity() == null) {
                            return;
                        }
                        // Not cancellable, so the user cannot dismiss the spinner during the
                        // one-second wait.
                        final KProgressHUD kProgressHUD = KProgressHUD.create(getActivity())
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel("Showing Ad")
                                .setCancellable(false);
                        kProgressHUD.show();

                        // The Handler uses the current thread's looper, and the 1000 ms delay
                        // keeps the spinner up for one second before the ad is shown.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                kProgressHUD.dismiss();
                                mInterstitialAd.show();
                            }
                        }, 1000);

                    }


                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Falls back to the second provider using this app's package name; its
                        // result comes back through onInterAdLoaded above.
                        hAd.HeliLoadAd(getActivity(), "com.zenbedex.downloader");
                    }


                    @Override
                    public void onAdOpened() {

                    }

                    public void onAdClosed() {

                    }

                    public void onAdLeftApplication() {

                    }
                });

            }

            final String[] entries_layout = getResources().getStringArray(R.array.entries_layout);
            final ListPreference layout = (ListPreference) findPreference("layout");
            // The stored value is used as an index into the layout names, so the default "3" shows
            // entries_layout[3]; any stored value must be a valid index into that array.
            layout.setSummary(entries_layout[Integer.valueOf(layout.getValue())]);
            layout.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    int newLayout = Integer.valueOf(newValue.toString());
                    // Any layout change marks a restart, because the layout is read into
                    // BaseActivity.sLayout at app start.
                    isRestartApp = true;
                    BaseActivity.sLayout = newLayout;
                    layout.setSummary(entries_layout[newLayout]);
                    // Returning true lets the preference save the new value under "layout", which
                    // MyApp reads again after the restart.
                    return true;
                }
            });

            CheckBoxPreference sleepModeOffCB = (CheckBoxPreference) findPreference("sleep_mode_off");
            sleepModeOffCB.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // CheckBoxPreference passes a Boolean, and the cast unboxes it.
                    boolean value = (boolean) newValue;
                    // Only an actual change marks a restart. Turning the option on and then off
                    // again in one visit still leaves the flag set, because nothing here clears
                    // it.
                    if (BaseActivity.is_SleepMode != value) {
                        isRestartApp = true;
                    }
                    BaseActivity.is_SleepMode = value;
                    return true;
                }

            });

            CheckBoxPreference switchNextVideoOnly = (CheckBoxPreference) findPreference("switch_to_next_video");
            switchNextVideoOnly.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Takes effect through the static field alone, with no restart.
                    BaseActivity.is_SwitchNextVideo = ((boolean) newValue);
                    return true;
                }
            });

            CheckBoxPreference portrait_mode_off = (CheckBoxPreference) findPreference("portrait_mode_off");
            portrait_mode_off.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    boolean value = (boolean) newValue;
                    if (BaseActivity.is_PortraitMode != value) {
                        isRestartApp = true;
                    }
                    BaseActivity.is_PortraitMode = value;

                    return true;
                }
            });

            final CheckBoxPreference mainVideoViewerPreference = (CheckBoxPreference) findPreference("main_video_viewer");

            mainVideoViewerPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Like the next-video option, this updates the static field and does not mark
                    // a restart.
                    BaseActivity.is_BuiltInVideoViewer = ((boolean) newValue);
                    return true;
                }
            });

            Spannable summaryText = new SpannableString(getString(R.string.settings_video_viewer_summary));
            // The span covers the whole summary, from index 0 to its length, so all of it is drawn
            // in white.
            summaryText.setSpan(new ForegroundColorSpan(Color.WHITE), 0, summaryText.length(), 0);
            mainVideoViewerPreference.setSummary(summaryText);

            findPreference("share_app").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = getString(R.string.settings_share_app_summary);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                    // The store link is built from this app's package name, so it stays correct if
                    // the package name changes.
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://market.android.com/details?id=" + getActivity().getPackageName());
                    startActivity(Intent.createChooser(sharingIntent, getString(R.string.settings_share_app)));
                    // Returning false reports the click as not handled, so the preference's
                    // default click handling still runs after the chooser starts.
                    return false;
                }
            });

            findPreference("rate_app").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    String url = "https://market.android.com/details?id=" + getActivity().getPackageName();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                    return false;
                }
            });

            // Opens the same store page as the rate entry.
            findPreference("check_for_update").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    String url = "https://market.android.com/details?id=" + getActivity().getPackageName();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                    return false;
                }
            });


        }
    }


}
