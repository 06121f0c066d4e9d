/*
 * Creates SavedImageListAdapter objects for Dagger from a Context, then runs the members injector
 * on each new adapter before returning it. Any injected fields are therefore set only after the
 * constructor has run. create builds the factory from both collaborators.
 */
package com.zenbedex.downloader.ui.main.saved;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SavedImageListAdapter_Factory implements Factory<SavedImageListAdapter> {
  private final MembersInjector<SavedImageListAdapter> savedImageListAdapterMembersInjector;

  private final Provider<Context> ctxProvider;

  public SavedImageListAdapter_Factory(
      MembersInjector<SavedImageListAdapter> savedImageListAdapterMembersInjector,
      Provider<Context> ctxProvider) {
    this.savedImageListAdapterMembersInjector = savedImageListAdapterMembersInjector;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public SavedImageListAdapter get() {
    // The Context is read from ctxProvider on every call, and each call returns a new adapter
    // rather than a cached one.
    return MembersInjectors.injectMembers(
        savedImageListAdapterMembersInjector, new SavedImageListAdapter(ctxProvider.get()));
  }

  public static Factory<SavedImageListAdapter> create(
      MembersInjector<SavedImageListAdapter> savedImageListAdapterMembersInjector,
      Provider<Context> ctxProvider) {
    return new SavedImageListAdapter_Factory(savedImageListAdapterMembersInjector, ctxProvider);
  }
}
