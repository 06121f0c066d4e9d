package com.zenbedex.downloader.ui.imageslider;

import com.zenbedex.downloader.data.local.FileHelper;
import com.zenbedex.downloader.data.model.ImageModel;

import java.util.List;

import javax.inject.Inject;

/**
 * Gives the slider the pictures of the tab it was opened from, in that tab's order.
 */
public class ImageSliderPresenter {

    private final FileHelper fileHelper;

    @Inject
    public ImageSliderPresenter(FileHelper fileHelper) {
        this.fileHelper = fileHelper;
    }

    public List<ImageModel> getImages(boolean saved) {
        return saved ? fileHelper.getSavedImages() : fileHelper.getRecentImages();
    }
}
