package com.zenbedex.downloader.ui.main.saved;

import com.zenbedex.downloader.data.local.FileHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SavedPicsPresenter_Factory implements Factory<SavedPicsPresenter> {
  private final MembersInjector<SavedPicsPresenter> savedPicsPresenterMembersInjector;

  private final Provider<FileHelper> fileHelperProvider;

  public SavedPicsPresenter_Factory(
      MembersInjector<SavedPicsPresenter> savedPicsPresenterMembersInjector,
      Provider<FileHelper> fileHelperProvider) {
    this.savedPicsPresenterMembersInjector = savedPicsPresenterMembersInjector;
    this.fileHelperProvider = fileHelperProvider;
  }

  @Override
  public SavedPicsPresenter get() {
    // Builds a new presenter on every call; this factory keeps no instance.
    return MembersInjectors.injectMembers(
        savedPicsPresenterMembersInjector, new SavedPicsPresenter(fileHelperProvider.get()));
  }

  public static Factory<SavedPicsPresenter> create(
      MembersInjector<SavedPicsPresenter> savedPicsPresenterMembersInjector,
      Provider<FileHelper> fileHelperProvider) {
    return new SavedPicsPresenter_Factory(savedPicsPresenterMembersInjector, fileHelperProvider);
  }
}
