package com.zenbedex.downloader.ui.main;

import javax.inject.Inject;

/**
 * Drives the status saver's main screen: the two tabs show once storage may be read, and the
 * loading animation runs while the app waits for that permission.
 */
public class MainPresenter {

    static final String WELCOME_MESSAGE = "Welcome! Tap a status to see it, save it or delete it.";

    private MainView view;

    @Inject
    public MainPresenter() {
    }

    public void attachView(MainView view) {
        this.view = view;
    }

    public void onCreate(boolean storagePermitted) {
        view.displayWelcomeMessage(WELCOME_MESSAGE);
        if (storagePermitted) {
            view.displayRecentAndSavedPics();
        } else {
            view.displayLoadingAnimation(true);
        }
    }

    public void onStoragePermissionResult(boolean granted) {
        view.displayLoadingAnimation(false);
        if (granted) {
            view.displayRecentAndSavedPics();
        }
    }
}
