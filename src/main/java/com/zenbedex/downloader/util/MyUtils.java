package com.zenbedex.downloader.util;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.zenbedex.downloader.AVD_MainActivity_sms;

import java.util.Locale;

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

    /**
     * True when some installed activity can take the intent.
     */
    public static boolean isCanLaunchIntent(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * The string as an HTML bold label, for Html.fromHtml.
     */
    public static String getBoldString(Context context, int resId) {
        return "<b>" + context.getString(resId) + "</b>";
    }

    /**
     * 125 gives "2:05" and 3725 gives "1:02:05".
     */
    public static String secondsToString(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }

    /**
     * 512 gives "512 B" and 1536 gives "1.5 KB".
     */
    public static String getFileSizeString(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }
}
