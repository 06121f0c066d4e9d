package com.zenbedex.downloader.example.utilss;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of full-screen images. A zoomed TouchImageView says that it can scroll sideways, so the
 * pager lets it pan before turning the page.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
