package com.zenbedex.downloader.example.Item;

/**
 * One quote as the quotes server sends it.
 */
public class QuotesItem {

    private String id, language_id, cat_id, category_name, quote, quote_image, quotes_likes, quotes_unlikes;

    public QuotesItem(String id, String language_id, String cat_id, String category_name, String quote,
                      String quote_image, String quotes_likes, String quotes_unlikes) {
        this.id = id;
        this.language_id = language_id;
        this.cat_id = cat_id;
        this.category_name = category_name;
        this.quote = quote;
        this.quote_image = quote_image;
        this.quotes_likes = quotes_likes;
        this.quotes_unlikes = quotes_unlikes;
    }

    public String getQuote() {
        return quote;
    }

    public String getQuote_image() {
        return quote_image;
    }
}
