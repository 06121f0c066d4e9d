/*
 * Supplies FileHelper on request: each get asks the module to create one from a Context obtained
 * from contextProvider at that moment, and fails with a message if the module returns null. It
 * caches nothing itself; caching of its result happens where the factory is wrapped by the
 * component.
 */
package com.zenbedex.downloader.injection.module;

import android.content.Context;

import com.zenbedex.downloader.data.local.FileHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFileHelperFactory implements Factory<FileHelper> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideFileHelperFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FileHelper get() {
    // A null result throws NullPointerException carrying this message instead of handing null to
    // an injected field.
    return Preconditions.checkNotNull(
        module.provideFileHelper(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FileHelper> create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideFileHelperFactory(module, contextProvider);
  }
}
