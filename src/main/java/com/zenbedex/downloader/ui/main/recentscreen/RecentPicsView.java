/*
 * Contract for the recent-images screen: show a list or the empty-state info, toggle loading,
 * confirm and report deletes, report saves, and open one image by position.
 */
package com.zenbedex.downloader.ui.main.recentscreen;

import com.zenbedex.downloader.data.model.ImageModel;
import com.zenbedex.downloader.ui.base.MvpView;

import java.util.List;

public interface RecentPicsView extends MvpView {
    void displayRecentImages(List<ImageModel> images);
    void displayLoadingAnimation(boolean display);
    void displayDeleteSuccessMsg();
    void displayImageSavedMsg();
    void displayDeleteConfirmPrompt(ImageModel imageModel, int position);
    void displayImage(int position, ImageModel imageModel);
    void displayNoImagesInfo();
}
