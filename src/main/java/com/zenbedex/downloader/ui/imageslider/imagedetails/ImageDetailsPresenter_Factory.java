/*
 * Builds ImageDetailsPresenter objects for Dagger. get() takes a FileHelper from its provider and
 * passes it to the presenter's constructor, then runs the members injector over the new object
 * before returning it. A new presenter is built on every call; whether the FileHelper is shared
 * depends on that provider.
 */
package com.zenbedex.downloader.ui.imageslider.imagedetails;

import com.zenbedex.downloader.data.local.FileHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ImageDetailsPresenter_Factory implements Factory<ImageDetailsPresenter> {
  private final MembersInjector<ImageDetailsPresenter> imageDetailsPresenterMembersInjector;

  private final Provider<FileHelper> fileHelperProvider;

  public ImageDetailsPresenter_Factory(
      MembersInjector<ImageDetailsPresenter> imageDetailsPresenterMembersInjector,
      Provider<FileHelper> fileHelperProvider) {
    this.imageDetailsPresenterMembersInjector = imageDetailsPresenterMembersInjector;
    this.fileHelperProvider = fileHelperProvider;
  }

  @Override
  public ImageDetailsPresenter get() {
    // Construction comes first, so field injection can only fill the presenter after its
    // FileHelper constructor has returned.
    return MembersInjectors.injectMembers(
        imageDetailsPresenterMembersInjector,
        new ImageDetailsPresenter(fileHelperProvider.get()));
  }

  public static Factory<ImageDetailsPresenter> create(
      MembersInjector<ImageDetailsPresenter> imageDetailsPresenterMembersInjector,
      Provider<FileHelper> fileHelperProvider) {
    return new ImageDetailsPresenter_Factory(
        imageDetailsPresenterMembersInjector, fileHelperProvider);
  }
}
