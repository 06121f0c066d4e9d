package com.zenbedex.downloader.util;

import android.content.Context;
import android.content.Intent;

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
}
