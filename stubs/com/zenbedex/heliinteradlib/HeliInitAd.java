// Stand-in for the fallback ad library's loader (not served here). It serves no ads: a load ends,
// on the main thread, in onInterAdError, so no ad dialog is shown.
package com.zenbedex.heliinteradlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class HeliInitAd {
    private HeliInterAdListener listener;

    public HeliInitAd(Context context) {
    }

    public void setHeliInterAdListener(HeliInterAdListener listener) {
        this.listener = listener;
    }

    public void HeliLoadAd(Context context, final String packageName) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterAdError("No ad for " + packageName);
                }
            }
        });
    }

    public interface HeliInterAdListener {
        void onInterAdReady(String adURL);

        void onInterAdLoaded(ArrayList<InterItems> ads);

        void onInterAdError(String error);
    }
}
