/*
 * Sets the presenter field of an existing WhatsappMainActivity to a MainPresenter taken from a
 * provider, so the field is filled after the activity is constructed.
 */
package com.zenbedex.downloader.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WhatsappMainActivity_MembersInjector
    implements MembersInjector<WhatsappMainActivity> {
  private final Provider<MainPresenter> presenterProvider;

  public WhatsappMainActivity_MembersInjector(Provider<MainPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WhatsappMainActivity> create(
      Provider<MainPresenter> presenterProvider) {
    return new WhatsappMainActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WhatsappMainActivity instance) {
    // A null activity fails here with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets the same field without the null check, so a null instance throws on the assignment.
   */
  public static void injectPresenter(
      WhatsappMainActivity instance, Provider<MainPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
