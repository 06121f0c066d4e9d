/*
 * Sets the fragment's presenter field from a provider. injectMembers rejects a null fragment,
 * while the static injectPresenter does not check. The provider is asked again on every call, so
 * whether presenters are shared depends on the provider given to create.
 */
package com.zenbedex.downloader.ui.imageslider.imagedetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageDetailsFragment_MembersInjector
    implements MembersInjector<ImageDetailsFragment> {
  private final Provider<ImageDetailsPresenter> presenterProvider;

  public ImageDetailsFragment_MembersInjector(Provider<ImageDetailsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ImageDetailsFragment> create(
      Provider<ImageDetailsPresenter> presenterProvider) {
    return new ImageDetailsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ImageDetailsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the package-private field directly.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ImageDetailsFragment instance, Provider<ImageDetailsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
