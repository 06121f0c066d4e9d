package com.zenbedex.downloader.example.utilss;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the last row of the grid comes into view. It asks once, then waits
 * until the page has arrived (the grid holds more rows) before it asks again.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private final GridLayoutManager layoutManager;
    private int page = 1;
    /** Rows in the grid when the last page was asked for, or -1 once that page has arrived. */
    private int askedAt = -1;

    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int total = layoutManager.getItemCount();
        if (askedAt != -1 && total > askedAt) {
            askedAt = -1;
        }
        if (askedAt == -1 && total > 0 && layoutManager.findLastVisibleItemPosition() == total - 1) {
            askedAt = total;
            page++;
            onLoadMore(page, total);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
