package com.zenbedex.downloader.example.utilss;

import com.zenbedex.downloader.example.Item.AdItem;
import com.zenbedex.downloader.example.Item.CategoryItem;
import com.zenbedex.downloader.example.Item.QuotesItem;

import java.util.ArrayList;

/**
 * The quotes server's addresses and the state that the quotes screens share.
 */
public class Constantss {

    /** Latest quotes, newest first; the caller appends how many it wants. */
    public static final String TAG_LATEST_QUOTES = "http://quotes.example/quotes/latest?count=";
    /** All quotes of one category; the caller appends the category id. */
    public static final String TAG_QUOTES_BY_CATEGORY = "http://quotes.example/quotes/category?cid=";
    /** Name of the array of quotes in the server's answer. */
    public static final String TAG_ROOT = "quotes";

    /** The first latest quotes, loaded by AVD_MainActivity_sms before it shows the Latest screen. */
    public static ArrayList<QuotesItem> arrayList_LatestQuote = new ArrayList<>();
    public static ArrayList<QuotesItem> arrayList_QuoteByCategory = new ArrayList<>();
    public static ArrayList<CategoryItem> arrayList_categoryItem = new ArrayList<>();

    /** Which kind of quotes screen the user came from. */
    public static boolean isFromTopLiked, isFromQuotesCat, isFromLatest;

    /** Actions counted towards the next interstitial, and the ad settings. */
    public static int ad_count = 0;
    public static AdItem adItem = new AdItem("3");
}
