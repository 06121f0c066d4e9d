package com.zenbedex.downloader.example.Item;

/**
 * The ad settings: an interstitial is shown once every inter_ads_click actions.
 */
public class AdItem {

    private String inter_ads_click;

    public AdItem(String inter_ads_click) {
        this.inter_ads_click = inter_ads_click;
    }

    public String getInter_ads_click() {
        return inter_ads_click;
    }
}
