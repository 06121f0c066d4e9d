package com.zenbedex.downloader.ui.base;

/**
 * Marks a screen that a presenter drives.
 */
public interface MvpView {
}
