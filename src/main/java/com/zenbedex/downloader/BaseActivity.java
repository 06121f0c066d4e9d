package com.zenbedex.downloader;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens, holding the settings that running code reads: MyApp loads them at
 * start and SettingsActivity updates them when a preference changes.
 */
public class BaseActivity extends AppCompatActivity {

    /** Video list sort position, 0 to 7 (see VideosBySort). */
    public static int sSortOrder;
    /** Index into R.array.entries_layout, picking the video list layout. */
    public static int sLayout;

    public static boolean is_SleepMode;
    public static boolean is_SwitchNextVideo;
    public static boolean is_PortraitMode;
    public static boolean is_BuiltInVideoViewer;
}
