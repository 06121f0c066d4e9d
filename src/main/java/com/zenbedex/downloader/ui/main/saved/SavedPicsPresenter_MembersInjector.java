/*
 * Assigns a FileHelper from its provider to the fileHelper field of a SavedPicsPresenter that has
 * already been constructed. create wraps the provider.
 */
package com.zenbedex.downloader.ui.main.saved;

import com.zenbedex.downloader.data.local.FileHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedPicsPresenter_MembersInjector
    implements MembersInjector<SavedPicsPresenter> {
  private final Provider<FileHelper> fileHelperProvider;

  public SavedPicsPresenter_MembersInjector(Provider<FileHelper> fileHelperProvider) {
    this.fileHelperProvider = fileHelperProvider;
  }

  public static MembersInjector<SavedPicsPresenter> create(
      Provider<FileHelper> fileHelperProvider) {
    return new SavedPicsPresenter_MembersInjector(fileHelperProvider);
  }

  @Override
  public void injectMembers(SavedPicsPresenter instance) {
    // Rejecting null with a clear NullPointerException gives a readable failure instead of a bare
    // error at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fileHelper = fileHelperProvider.get();
  }
}
