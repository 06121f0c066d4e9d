/*
 * Sets the activity's presenter field from a provider. injectMembers checks for a null activity
 * first, while the static injectPresenter does not. Each call asks the provider again, so whether
 * a presenter is shared depends on the provider passed to create.
 */
package com.zenbedex.downloader.ui.imageslider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageSliderActivity_MembersInjector
    implements MembersInjector<ImageSliderActivity> {
  private final Provider<ImageSliderPresenter> presenterProvider;

  public ImageSliderActivity_MembersInjector(Provider<ImageSliderPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ImageSliderActivity> create(
      Provider<ImageSliderPresenter> presenterProvider) {
    return new ImageSliderActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ImageSliderActivity instance) {
    // Fails early with a clear message rather than at the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ImageSliderActivity instance, Provider<ImageSliderPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
