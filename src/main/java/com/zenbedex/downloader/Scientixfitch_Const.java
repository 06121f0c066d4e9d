package com.zenbedex.downloader;

/**
 * App-wide switches.
 */
public class Scientixfitch_Const {

    /**
     * When set, screens request interstitial ads and fall back to the Heli ad library when AdMob
     * fails.
     */
    public static boolean isActive_adMob = true;
}
