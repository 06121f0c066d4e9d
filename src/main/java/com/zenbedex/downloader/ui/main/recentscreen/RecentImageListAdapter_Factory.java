/*
 * Supplies RecentImageListAdapter objects for Dagger. get() takes a Context from its provider and
 * passes it to the adapter's constructor, then runs the members injector over the new adapter
 * before returning it.
 */
package com.zenbedex.downloader.ui.main.recentscreen;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RecentImageListAdapter_Factory implements Factory<RecentImageListAdapter> {
  private final MembersInjector<RecentImageListAdapter> recentImageListAdapterMembersInjector;

  private final Provider<Context> ctxProvider;

  public RecentImageListAdapter_Factory(
      MembersInjector<RecentImageListAdapter> recentImageListAdapterMembersInjector,
      Provider<Context> ctxProvider) {
    this.recentImageListAdapterMembersInjector = recentImageListAdapterMembersInjector;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public RecentImageListAdapter get() {
    // This factory caches nothing, so each call builds a separate adapter and asks the Context
    // provider again.
    return MembersInjectors.injectMembers(
        recentImageListAdapterMembersInjector, new RecentImageListAdapter(ctxProvider.get()));
  }

  public static Factory<RecentImageListAdapter> create(
      MembersInjector<RecentImageListAdapter> recentImageListAdapterMembersInjector,
      Provider<Context> ctxProvider) {
    return new RecentImageListAdapter_Factory(recentImageListAdapterMembersInjector, ctxProvider);
  }
}
