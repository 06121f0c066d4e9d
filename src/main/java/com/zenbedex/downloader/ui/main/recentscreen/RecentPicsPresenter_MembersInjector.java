/*
 * Fills the fileHelper field of a RecentPicsPresenter that already exists, such as one built by
 * RecentPicsPresenter_Factory. create wraps the provider, and each injectMembers call draws a
 * fresh value from it.
 */
package com.zenbedex.downloader.ui.main.recentscreen;

import com.zenbedex.downloader.data.local.FileHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentPicsPresenter_MembersInjector
    implements MembersInjector<RecentPicsPresenter> {
  private final Provider<FileHelper> fileHelperProvider;

  public RecentPicsPresenter_MembersInjector(Provider<FileHelper> fileHelperProvider) {
    this.fileHelperProvider = fileHelperProvider;
  }

  public static MembersInjector<RecentPicsPresenter> create(
      Provider<FileHelper> fileHelperProvider) {
    return new RecentPicsPresenter_MembersInjector(fileHelperProvider);
  }

  @Override
  public void injectMembers(RecentPicsPresenter instance) {
    // A null target fails at once with a descriptive NullPointerException instead of failing later
    // at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fileHelper = fileHelperProvider.get();
  }
}
