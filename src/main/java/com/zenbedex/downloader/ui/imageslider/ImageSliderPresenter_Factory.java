/*
 * Builds an ImageSliderPresenter through its constructor, with a FileHelper taken from the
 * provider. It then passes the presenter through the members injector, which performs any field
 * injection and returns the instance. Every get makes a new presenter. Whether the FileHelper is
 * shared depends on the provider passed to create.
 */
package com.zenbedex.downloader.ui.imageslider;

import com.zenbedex.downloader.data.local.FileHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ImageSliderPresenter_Factory implements Factory<ImageSliderPresenter> {
  private final MembersInjector<ImageSliderPresenter> imageSliderPresenterMembersInjector;

  private final Provider<FileHelper> fileHelperProvider;

  public ImageSliderPresenter_Factory(
      MembersInjector<ImageSliderPresenter> imageSliderPresenterMembersInjector,
      Provider<FileHelper> fileHelperProvider) {
    this.imageSliderPresenterMembersInjector = imageSliderPresenterMembersInjector;
    this.fileHelperProvider = fileHelperProvider;
  }

  @Override
  public ImageSliderPresenter get() {
    // Construction comes first, then member injection, so injected fields are filled after the
    // constructor has run.
    return MembersInjectors.injectMembers(
        imageSliderPresenterMembersInjector,
        new ImageSliderPresenter(fileHelperProvider.get()));
  }

  public static Factory<ImageSliderPresenter> create(
      MembersInjector<ImageSliderPresenter> imageSliderPresenterMembersInjector,
      Provider<FileHelper> fileHelperProvider) {
    return new ImageSliderPresenter_Factory(
        imageSliderPresenterMembersInjector, fileHelperProvider);
  }
}
