/*
 * Connects the saved tab to FileHelper in the same way as the recent tab: the progress bar turns
 * on, the file work runs in an AsyncTask, and the results come back on the main thread. Deleting
 * takes a list, which goes to the view for confirmation first and is deleted in one background
 * pass, after which the list reloads.
 */
package com.zenbedex.downloader.ui.main.saved;

import android.os.AsyncTask;

import com.zenbedex.downloader.data.local.FileHelper;
import com.zenbedex.downloader.data.model.ImageModel;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists the saved pictures and deletes the selected ones after one confirmation. The file work
 * runs off the main thread, with the loading animation showing meanwhile.
 */
public class SavedPicsPresenter {

    @Inject
    FileHelper fileHelper;

    private SavedPicsView view;

    @Inject
    public SavedPicsPresenter(FileHelper fileHelper) {
        this.fileHelper = fileHelper;
    }

    public void attachView(SavedPicsView view) {
        this.view = view;
    }

    public void loadSavedImages() {
        view.displayLoadingAnimation(true);
        new AsyncTask<Void, Void, List<ImageModel>>() {
            @Override
            protected List<ImageModel> doInBackground(Void... params) {
                return fileHelper.getSavedImages();
            }

            @Override
            protected void onPostExecute(List<ImageModel> images) {
                view.displayLoadingAnimation(false);
                view.displaySavedImages(images);
                // The list reaches the view even when empty, so the grid clears before the empty
                // text shows.
                if (images.isEmpty()) {
                    view.displayNoImagesInfo();
                }
            }
        }.execute();
    }

    public void onImageClicked(int position, ImageModel imageModel) {
        view.displayImage(position, imageModel);
    }

    public void onDeleteClicked(List<ImageModel> selected) {
        view.displayDeleteConfirm(selected);
    }

    /**
     * Deletes the pictures the user confirmed, then lists the folder again.
     */
    public void deleteImages(final List<ImageModel> forDeletion) {
        view.displayLoadingAnimation(true);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Deletes one file after another; an empty list deletes nothing but still leads to
                // the message and the reload.
                for (ImageModel imageModel : forDeletion) {
                    // Each result is ignored, so one failed delete does not stop the rest.
                    fileHelper.deleteImage(imageModel);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The progress bar stays on here until loadSavedImages finishes.
                view.displayDeleteSuccessMsg();
                loadSavedImages();
            }
        }.execute();
    }
}
