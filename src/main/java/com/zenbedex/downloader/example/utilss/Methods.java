/*
 * Holds one Context, used for system services, resources and the pictures folder, and one View for
 * messages. setView must be called before setWallpap or saveImage, because both anchor their
 * Snackbar on that view. isConnectingToInternet and setStatusColor only read the context.
 * loadInterAd works on the activity it is given and chains a second ad source behind AdMob's
 * failure callback.
 */
package com.zenbedex.downloader.example.utilss;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenbedex.downloader.R;
import com.zenbedex.downloader.Scientixfitch_Const;
import com.zenbedex.heliinteradlib.HeliAdDialog;
import com.zenbedex.heliinteradlib.HeliInitAd;
import com.zenbedex.heliinteradlib.InterItems;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Helpers of the quotes screens: the network check, the status bar colour, wallpaper and saving,
 * whose results show as a message on the view given to setView, and the interstitial ad.
 */
public class Methods {

    private Context context;
    /**
     * Null until setView is called; the wallpaper and save messages are anchored on it.
     */
    private View view;

    public Methods(Context context) {
        this.context = context;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Returns false when there is no active network at all, for example in airplane mode, and also
     * when a network exists but is not connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public void setStatusColor(Window window) {
        // The window only paints the status bar colour when it draws the system bar backgrounds
        // itself, so the flag is added before the colour is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
    }

    /** Makes the image file at path the wallpaper. */
    public void setWallpap(String path) {
        try {
            // The stream is closed in finally even when setStream throws. Any IOException, such as
            // a missing file at path, leads to the failure message; the success message shows only
            // after both setting and closing succeed.
            InputStream in = new FileInputStream(path);
            try {
                WallpaperManager.getInstance(context).setStream(in);
            } finally {
                in.close();
            }
            Snackbar.make(view, "Wallpaper set", Snackbar.LENGTH_SHORT).show();
        } catch (IOException e) {
            Snackbar.make(view, "Could not set the wallpaper", Snackbar.LENGTH_SHORT).show();
        }
    }

    /** Saves the image as a JPEG in the app's pictures folder. */
    public void saveImage(Bitmap bitmap) {
        // The current time in milliseconds keeps the file names apart, so saves made in different
        // milliseconds never overwrite each other.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "quote_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 90 on JPEG's 0 to 100 scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            Snackbar.make(view, "Image saved", Snackbar.LENGTH_SHORT).show();
        } catch (IOException e) {
            Snackbar.make(view, "Could not save the image", Snackbar.LENGTH_SHORT).show();
        }
    }

    /** Shows an interstitial when one loads; when AdMob has none, asks the fallback ad library. */
    public void loadInterAd(final Activity activity) {
        // With this switch off, neither AdMob nor the fallback library is asked.
        if (!Scientixfitch_Const.isActive_adMob) {
            return;
        }
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.admob_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it loads, over whatever this activity shows at that
                // moment.
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Runs only after AdMob fails. Loading uses the application context, but the
                // dialog below needs the activity itself.
                HeliInitAd hAd = new HeliInitAd(activity.getApplicationContext());
                hAd.setHeliInterAdListener(new HeliInitAd.HeliInterAdListener() {
                    @Override
                    public void onInterAdReady(String message) {
                    }

                    @Override
                    public void onInterAdLoaded(ArrayList<InterItems> interList) {
                        // An empty list from the fallback library shows nothing.
                        if (!interList.isEmpty()) {
                            new HeliAdDialog(activity).showHeliInter();
                        }
                    }

                    @Override
                    public void onInterAdError(String message) {
                    }
                });
                hAd.HeliLoadAd(activity.getApplicationContext(), activity.getPackageName());
            }
        });
        // The listener is set before loading starts, so no load result is missed.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
