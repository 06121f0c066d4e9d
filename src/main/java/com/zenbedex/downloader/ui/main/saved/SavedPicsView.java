/*
 * Contract for the saved-images screen: show a list or the empty-state info, toggle loading,
 * confirm deletion, report success, and open one image.
 */
package com.zenbedex.downloader.ui.main.saved;

import com.zenbedex.downloader.data.model.ImageModel;
import com.zenbedex.downloader.ui.base.MvpView;

import java.util.List;

public interface SavedPicsView extends MvpView {
	void displaySavedImages(List<ImageModel> images);
	void displayNoImagesInfo();
	void displayLoadingAnimation(boolean display);
	void displayDeleteSuccessMsg();
	/**
	 * Takes a list, so a single confirmation can cover several images.
	 */
	void displayDeleteConfirm(List<ImageModel> forDeletion);
	void displayImage(int position, ImageModel imageModel);
}
