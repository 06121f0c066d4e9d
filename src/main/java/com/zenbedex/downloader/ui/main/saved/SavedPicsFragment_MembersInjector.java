/*
 * Fills the presenter and adapter fields of an existing SavedPicsFragment from two providers.
 * injectMembers sets both fields after a null check. The static injectPresenter and injectAdapter
 * each set a single field and skip that check.
 */
package com.zenbedex.downloader.ui.main.saved;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedPicsFragment_MembersInjector implements MembersInjector<SavedPicsFragment> {
  private final Provider<SavedPicsPresenter> presenterProvider;

  private final Provider<SavedImageListAdapter> adapterProvider;

  public SavedPicsFragment_MembersInjector(
      Provider<SavedPicsPresenter> presenterProvider,
      Provider<SavedImageListAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<SavedPicsFragment> create(
      Provider<SavedPicsPresenter> presenterProvider,
      Provider<SavedImageListAdapter> adapterProvider) {
    return new SavedPicsFragment_MembersInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(SavedPicsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is assigned before the adapter. Whether repeated calls share objects depends
    // on each provider's scope.
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }

  /**
   * There is no null check here, so a null instance throws at the field write without the
   * descriptive message.
   */
  public static void injectPresenter(
      SavedPicsFragment instance, Provider<SavedPicsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAdapter(
      SavedPicsFragment instance, Provider<SavedImageListAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }
}
