package com.zenbedex.downloader.util;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.zenbedex.downloader.AVD_MainActivity_sms;

public class MyUtils {

    /**
     * Goes back to the start in a new task, clearing the screens that were open.
     */
    public static void restartApplication(Context context) {
        Intent intent = new Intent(context, AVD_MainActivity_sms.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Reads an int from the app's default preferences, or the given default when it is unset.
     */
    public static int getGlobalPrefInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }
}
