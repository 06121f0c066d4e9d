/*
 * Fills the presenter and adapter fields of an existing RecentPicsFragment from two providers.
 * This runs after the fragment is created, so those fields stay null until it has run.
 */
package com.zenbedex.downloader.ui.main.recentscreen;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentPicsFragment_MembersInjector
    implements MembersInjector<RecentPicsFragment> {
  private final Provider<RecentPicsPresenter> presenterProvider;

  private final Provider<RecentImageListAdapter> adapterProvider;

  public RecentPicsFragment_MembersInjector(
      Provider<RecentPicsPresenter> presenterProvider,
      Provider<RecentImageListAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<RecentPicsFragment> create(
      Provider<RecentPicsPresenter> presenterProvider,
      Provider<RecentImageListAdapter> adapterProvider) {
    return new RecentPicsFragment_MembersInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(RecentPicsFragment instance) {
    // A null fragment is rejected with a clear message before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is fetched before the adapter. Each call asks both providers again, so whether
    // instances are shared depends on the providers.
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }

  /**
   * Each static setter fills one field and skips the null check, so a caller can inject the
   * presenter or the adapter on its own.
   */
  public static void injectPresenter(
      RecentPicsFragment instance, Provider<RecentPicsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAdapter(
      RecentPicsFragment instance, Provider<RecentImageListAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }
}
