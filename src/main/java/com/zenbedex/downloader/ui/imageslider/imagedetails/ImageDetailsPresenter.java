/*
 * attachView must come before saveImage or deleteImage, since both call the view straight away.
 * Each action runs FileHelper in an AsyncTask's doInBackground. onPostExecute, on the main thread,
 * hides the progress bar and shows a message only on a true result. A false result just hides the
 * animation.
 */
package com.zenbedex.downloader.ui.imageslider.imagedetails;

import android.os.AsyncTask;

import com.zenbedex.downloader.data.local.FileHelper;
import com.zenbedex.downloader.data.model.ImageModel;

import javax.inject.Inject;

/**
 * Saves or deletes the picture of one slider page, off the main thread, with the loading
 * animation showing meanwhile.
 */
public class ImageDetailsPresenter {

    private final FileHelper fileHelper;
    /**
     * Holds one view at a time. A task reports to whichever view is attached when it finishes.
     */
    private ImageDetailsView view;

    @Inject
    public ImageDetailsPresenter(FileHelper fileHelper) {
        this.fileHelper = fileHelper;
    }

    public void attachView(ImageDetailsView view) {
        this.view = view;
    }

    public void saveImage(final ImageModel imageModel) {
        // Shown before the task starts and hidden in onPostExecute, whatever the result.
        view.displayLoadingAnimation(true);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return fileHelper.saveImage(imageModel);
            }

            @Override
            protected void onPostExecute(Boolean saved) {
                view.displayLoadingAnimation(false);
                if (saved) {
                    view.displayImageSavedMsg();
                }
            }
        }.execute();
    }

    public void deleteImage(final ImageModel imageModel) {
        view.displayLoadingAnimation(true);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return fileHelper.deleteImage(imageModel);
            }

            @Override
            protected void onPostExecute(Boolean deleted) {
                view.displayLoadingAnimation(false);
                if (deleted) {
                    view.displayDeleteSuccessMsg();
                }
            }
        }.execute();
    }
}
