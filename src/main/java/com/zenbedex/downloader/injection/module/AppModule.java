package com.zenbedex.downloader.injection.module;

import android.app.Application;
import android.content.Context;

import com.zenbedex.downloader.data.local.FileHelper;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the application as the Context, and the one FileHelper of the app.
 */
@Module
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    FileHelper provideFileHelper(Context context) {
        return new FileHelper();
    }
}
