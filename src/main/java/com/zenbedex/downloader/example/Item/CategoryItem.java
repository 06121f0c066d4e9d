package com.zenbedex.downloader.example.Item;

/**
 * A quotes category: its id and its name.
 */
public class CategoryItem {

    private String cid, categoryName;

    public CategoryItem(String cid, String categoryName) {
        this.cid = cid;
        this.categoryName = categoryName;
    }

    public String getCID() {
        return cid;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
