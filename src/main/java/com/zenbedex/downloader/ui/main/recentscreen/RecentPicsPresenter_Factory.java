/*
 * Builds RecentPicsPresenter instances for Dagger. get constructs the presenter with a FileHelper
 * from the provider, then passes it to the members injector, so field injection always runs after
 * the constructor. The static create method wires both collaborators into a new factory.
 */
package com.zenbedex.downloader.ui.main.recentscreen;

import com.zenbedex.downloader.data.local.FileHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RecentPicsPresenter_Factory implements Factory<RecentPicsPresenter> {
  private final MembersInjector<RecentPicsPresenter> recentPicsPresenterMembersInjector;

  private final Provider<FileHelper> fileHelperProvider;

  public RecentPicsPresenter_Factory(
      MembersInjector<RecentPicsPresenter> recentPicsPresenterMembersInjector,
      Provider<FileHelper> fileHelperProvider) {
    this.recentPicsPresenterMembersInjector = recentPicsPresenterMembersInjector;
    this.fileHelperProvider = fileHelperProvider;
  }

  @Override
  public RecentPicsPresenter get() {
    // Each call asks the provider for a FileHelper and returns a new presenter. If the injector
    // passed in is RecentPicsPresenter_MembersInjector, it assigns fileHelper again from its own
    // provider after construction.
    return MembersInjectors.injectMembers(
        recentPicsPresenterMembersInjector, new RecentPicsPresenter(fileHelperProvider.get()));
  }

  public static Factory<RecentPicsPresenter> create(
      MembersInjector<RecentPicsPresenter> recentPicsPresenterMembersInjector,
      Provider<FileHelper> fileHelperProvider) {
    return new RecentPicsPresenter_Factory(recentPicsPresenterMembersInjector, fileHelperProvider);
  }
}
