/*
 * Declares the object graph that fills the injected fields of the two activities and three
 * fragments listed here, and hands out the shared FileHelper; the @Singleton scope on this
 * interface is what lets a binding be created once and reused for the life of one component
 * instance.
 */
package com.zenbedex.downloader.injection.component;

import com.zenbedex.downloader.data.local.FileHelper;
import com.zenbedex.downloader.injection.module.AppModule;
import com.zenbedex.downloader.ui.imageslider.ImageSliderActivity;
import com.zenbedex.downloader.ui.imageslider.imagedetails.ImageDetailsFragment;
import com.zenbedex.downloader.ui.main.WhatsappMainActivity;
import com.zenbedex.downloader.ui.main.recentscreen.RecentPicsFragment;
import com.zenbedex.downloader.ui.main.saved.SavedPicsFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {
    void inject(WhatsappMainActivity whatsappActivity);

    void inject(RecentPicsFragment recentPicsFragment);

    void inject(SavedPicsFragment savedPicFragment);

    void inject(ImageSliderActivity imageSliderActivity);

    void inject(ImageDetailsFragment imageDetailsFragment);

    FileHelper fileHelper();

}
