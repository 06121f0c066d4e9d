/*
 * Callbacks a presenter uses to show pictures, a welcome text and a loading state.
 */
package com.zenbedex.downloader.ui.main;

import com.zenbedex.downloader.ui.base.MvpView;

public interface MainView extends MvpView {

  void displayRecentAndSavedPics();

  void displayWelcomeMessage(String message);

  void displayLoadingAnimation(boolean visible);

}
