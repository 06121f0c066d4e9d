/*
 * Wires the app's dependency graph. The Builder takes an AppModule, initialize links every
 * provider to the providers it depends on, and each inject method passes a screen to its members
 * injector, which fills that screen's fields. Only FileHelper is cached, so all presenters and
 * fileHelper() share one instance per component, while presenters and adapters come new from their
 * factories on every injection. Every field is assigned once in initialize and only read
 * afterwards, so a component is usable as soon as build returns.
 */
package com.zenbedex.downloader.injection.component;

import android.content.Context;

import com.zenbedex.downloader.data.local.FileHelper;
import com.zenbedex.downloader.injection.module.AppModule;
import com.zenbedex.downloader.injection.module.AppModule_ProvideContextFactory;
import com.zenbedex.downloader.injection.module.AppModule_ProvideFileHelperFactory;
import com.zenbedex.downloader.ui.imageslider.ImageSliderActivity;
import com.zenbedex.downloader.ui.imageslider.ImageSliderActivity_MembersInjector;
import com.zenbedex.downloader.ui.imageslider.ImageSliderPresenter;
import com.zenbedex.downloader.ui.imageslider.ImageSliderPresenter_Factory;
import com.zenbedex.downloader.ui.imageslider.imagedetails.ImageDetailsFragment;
import com.zenbedex.downloader.ui.imageslider.imagedetails.ImageDetailsFragment_MembersInjector;
import com.zenbedex.downloader.ui.imageslider.imagedetails.ImageDetailsPresenter;
import com.zenbedex.downloader.ui.imageslider.imagedetails.ImageDetailsPresenter_Factory;
import com.zenbedex.downloader.ui.main.MainPresenter;
import com.zenbedex.downloader.ui.main.MainPresenter_Factory;
import com.zenbedex.downloader.ui.main.WhatsappMainActivity;
import com.zenbedex.downloader.ui.main.WhatsappMainActivity_MembersInjector;
import com.zenbedex.downloader.ui.main.recentscreen.RecentImageListAdapter;
import com.zenbedex.downloader.ui.main.recentscreen.RecentImageListAdapter_Factory;
import com.zenbedex.downloader.ui.main.recentscreen.RecentPicsFragment;
import com.zenbedex.downloader.ui.main.recentscreen.RecentPicsFragment_MembersInjector;
import com.zenbedex.downloader.ui.main.recentscreen.RecentPicsPresenter;
import com.zenbedex.downloader.ui.main.recentscreen.RecentPicsPresenter_Factory;
import com.zenbedex.downloader.ui.main.recentscreen.RecentPicsPresenter_MembersInjector;
import com.zenbedex.downloader.ui.main.saved.SavedImageListAdapter;
import com.zenbedex.downloader.ui.main.saved.SavedImageListAdapter_Factory;
import com.zenbedex.downloader.ui.main.saved.SavedPicsFragment;
import com.zenbedex.downloader.ui.main.saved.SavedPicsFragment_MembersInjector;
import com.zenbedex.downloader.ui.main.saved.SavedPicsPresenter;
import com.zenbedex.downloader.ui.main.saved.SavedPicsPresenter_Factory;
import com.zenbedex.downloader.ui.main.saved.SavedPicsPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Providers create objects on demand, and members injectors fill the fields of an object that
   * already exists; all of these fields are assigned only in initialize.
   */
  private Provider<MainPresenter> mainPresenterProvider;

  private MembersInjector<WhatsappMainActivity> whatsappMainActivityMembersInjector;

  private Provider<Context> provideContextProvider;

  private Provider<FileHelper> provideFileHelperProvider;

  private MembersInjector<RecentPicsPresenter> recentPicsPresenterMembersInjector;

  private Provider<RecentPicsPresenter> recentPicsPresenterProvider;

  private Provider<RecentImageListAdapter> recentImageListAdapterProvider;

  private MembersInjector<RecentPicsFragment> recentPicsFragmentMembersInjector;

  private MembersInjector<SavedPicsPresenter> savedPicsPresenterMembersInjector;

  private Provider<SavedPicsPresenter> savedPicsPresenterProvider;

  private Provider<SavedImageListAdapter> savedImageListAdapterProvider;

  private MembersInjector<SavedPicsFragment> savedPicsFragmentMembersInjector;

  private Provider<ImageSliderPresenter> imageSliderPresenterProvider;

  private MembersInjector<ImageSliderActivity> imageSliderActivityMembersInjector;

  private Provider<ImageDetailsPresenter> imageDetailsPresenterProvider;

  private MembersInjector<ImageDetailsFragment> imageDetailsFragmentMembersInjector;

  /**
   * The constructor runs initialize, so the whole graph is wired before build hands the component
   * back.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignments follow dependencies: each provider is created after every provider passed to it,
   * e.g. provideContextProvider comes before the FileHelper factory and the adapters that take a
   * Context.
   */
  private void initialize(final Builder builder) {
    // MainPresenter gets a no-op members injector and no providers, so injecting it runs only its
    // constructor.
    this.mainPresenterProvider = MainPresenter_Factory.create(MembersInjectors.noOp());

    this.whatsappMainActivityMembersInjector =
        WhatsappMainActivity_MembersInjector.create(mainPresenterProvider);

    this.provideContextProvider = AppModule_ProvideContextFactory.create(builder.appModule);

    // DoubleCheck keeps the first FileHelper the factory returns and gives that same object on
    // every later get, which is how the @Singleton scope applies to this binding.
    this.provideFileHelperProvider =
        DoubleCheck.provider(
            AppModule_ProvideFileHelperFactory.create(builder.appModule, provideContextProvider));

    // The recent pics presenter receives FileHelper twice, as a constructor argument through its
    // factory and again through this members injector that fills its injected fields.
    this.recentPicsPresenterMembersInjector =
        RecentPicsPresenter_MembersInjector.create(provideFileHelperProvider);

    this.recentPicsPresenterProvider =
        RecentPicsPresenter_Factory.create(
            recentPicsPresenterMembersInjector,
            provideFileHelperProvider);

    // Adapters depend only on a Context and are not cached, so each injection builds a new
    // adapter.
    this.recentImageListAdapterProvider =
        RecentImageListAdapter_Factory.create(
            MembersInjectors.noOp(),
            provideContextProvider);

    // The fragment's injector holds providers rather than instances, so every inject call builds a
    // fresh presenter and adapter for that fragment.
    this.recentPicsFragmentMembersInjector =
        RecentPicsFragment_MembersInjector.create(
            recentPicsPresenterProvider,
            recentImageListAdapterProvider);

    // The saved pics screen is wired the same way as the recent pics screen, sharing the same
    // cached FileHelper.
    this.savedPicsPresenterMembersInjector =
        SavedPicsPresenter_MembersInjector.create(provideFileHelperProvider);

    this.savedPicsPresenterProvider =
        SavedPicsPresenter_Factory.create(
            savedPicsPresenterMembersInjector,
            provideFileHelperProvider);

    this.savedImageListAdapterProvider =
        SavedImageListAdapter_Factory.create(
            MembersInjectors.noOp(),
            provideContextProvider);

    this.savedPicsFragmentMembersInjector =
        SavedPicsFragment_MembersInjector.create(
            savedPicsPresenterProvider,
            savedImageListAdapterProvider);

    // The slider and details presenters take FileHelper only through their constructors, so their
    // members step is a no-op.
    this.imageSliderPresenterProvider =
        ImageSliderPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideFileHelperProvider);

    this.imageSliderActivityMembersInjector =
        ImageSliderActivity_MembersInjector.create(imageSliderPresenterProvider);

    this.imageDetailsPresenterProvider =
        ImageDetailsPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideFileHelperProvider);

    this.imageDetailsFragmentMembersInjector =
        ImageDetailsFragment_MembersInjector.create(imageDetailsPresenterProvider);
  }

  /**
   * Each inject method only delegates to the injector prepared in initialize; here the activity
   * receives a new MainPresenter from mainPresenterProvider.
   */
  @Override
  public void inject(WhatsappMainActivity whatsappActivity) {
    whatsappMainActivityMembersInjector.injectMembers(whatsappActivity);
  }

  @Override
  public void inject(RecentPicsFragment recentPicsFragment) {
    recentPicsFragmentMembersInjector.injectMembers(recentPicsFragment);
  }

  @Override
  public void inject(SavedPicsFragment savedPicFragment) {
    savedPicsFragmentMembersInjector.injectMembers(savedPicFragment);
  }

  @Override
  public void inject(ImageSliderActivity imageSliderActivity) {
    imageSliderActivityMembersInjector.injectMembers(imageSliderActivity);
  }

  @Override
  public void inject(ImageDetailsFragment imageDetailsFragment) {
    imageDetailsFragmentMembersInjector.injectMembers(imageDetailsFragment);
  }

  /**
   * Returns the cached FileHelper; whichever call comes first, this one or an injection, is the
   * one that creates it.
   */
  @Override
  public FileHelper fileHelper() {
    return provideFileHelperProvider.get();
  }

  /**
   * Builder collects the one required module and can only be obtained through builder(), since its
   * constructor is private.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // Without AppModule the component could not supply a Context or FileHelper, so build fails
      // early: builder().build() with no module throws IllegalStateException naming the module
      // class.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Preconditions.checkNotNull rejects null here, so a module that is set explicitly can never
      // reach build as null.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
