package com.zenbedex.downloader.Models;

/**
 * Preference keys shared by the app's parts.
 */
public class Constant {

    /** The video list's sort position, read into BaseActivity.sSortOrder at start. */
    public static final String PREF_SEARCH_ORDERS = "PREF_SEARCH_ORDERS";
}
