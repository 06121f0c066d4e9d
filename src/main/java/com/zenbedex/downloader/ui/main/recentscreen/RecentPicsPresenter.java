/*
 * Connects the recent tab to FileHelper. Each file action turns the progress bar on, runs the file
 * call on an AsyncTask background thread and reports back on the main thread in onPostExecute.
 * attachView must come before any action, since every path calls the view. Deleting goes through a
 * confirmation prompt on the view and ends by reloading the list.
 */
package com.zenbedex.downloader.ui.main.recentscreen;

import android.os.AsyncTask;

import com.zenbedex.downloader.data.local.FileHelper;
import com.zenbedex.downloader.data.model.ImageModel;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists, saves and deletes the recent status pictures. The file work runs off the main thread,
 * with the loading animation showing meanwhile.
 */
public class RecentPicsPresenter {

    @Inject
    FileHelper fileHelper;

    private RecentPicsView view;

    @Inject
    public RecentPicsPresenter(FileHelper fileHelper) {
        this.fileHelper = fileHelper;
    }

    public void attachView(RecentPicsView view) {
        this.view = view;
    }

    public void loadRecentImages() {
        view.displayLoadingAnimation(true);
        new AsyncTask<Void, Void, List<ImageModel>>() {
            @Override
            protected List<ImageModel> doInBackground(Void... params) {
                return fileHelper.getRecentImages();
            }

            @Override
            protected void onPostExecute(List<ImageModel> images) {
                view.displayLoadingAnimation(false);
                view.displayRecentImages(images);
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

    public void onSaveClicked(final ImageModel imageModel) {
        view.displayLoadingAnimation(true);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return fileHelper.saveImage(imageModel);
            }

            @Override
            protected void onPostExecute(Boolean saved) {
                view.displayLoadingAnimation(false);
                // Unboxes the Boolean result; a failed save only hides the progress bar and shows
                // no message.
                if (saved) {
                    view.displayImageSavedMsg();
                }
            }
        }.execute();
    }

    public void onDeleteClicked(ImageModel imageModel, int position) {
        view.displayDeleteConfirmPrompt(imageModel, position);
    }

    /**
     * Deletes the picture the user confirmed, then lists the folder again.
     */
    public void deleteImage(final ImageModel imageModel) {
        view.displayLoadingAnimation(true);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return fileHelper.deleteImage(imageModel);
            }

            @Override
            protected void onPostExecute(Boolean deleted) {
                // The progress bar stays on here; loadRecentImages turns it off when the reload
                // finishes.
                if (deleted) {
                    view.displayDeleteSuccessMsg();
                }
                loadRecentImages();
            }
        }.execute();
    }
}
