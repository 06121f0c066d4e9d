/*
 * Callbacks a presenter uses to show a loading state, a delete-success message and an image-saved
 * message.
 */
package com.zenbedex.downloader.ui.imageslider.imagedetails;

import com.zenbedex.downloader.ui.base.MvpView;

public interface ImageDetailsView extends MvpView {

  void displayLoadingAnimation(boolean visible);

  void displayDeleteSuccessMsg();

  void displayImageSavedMsg();

}
