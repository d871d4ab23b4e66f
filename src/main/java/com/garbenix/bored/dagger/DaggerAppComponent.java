/*
 * Implements AppComponent by linking the module factories into cached providers, which are built
 * once when the component is created. Callers get a Builder, set an AppModule, optionally set a
 * DataModule, and call build. Each accessor then returns the single instance held by its
 * DoubleCheck provider.
 */
package com.garbenix.bored.dagger;

import android.net.ConnectivityManager;

import com.garbenix.bored.TBApplication;
import com.garbenix.bored.api.NetworkChecker;
import com.garbenix.bored.managers.DataCacheManager;
import com.garbenix.bored.managers.Pref;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<TBApplication> provideTrollApplicationProvider;

  private Provider<Pref> provideHawkPrefsProvider;

  private Provider<ConnectivityManager> provideConnectivityManagerProvider;

  private Provider<NetworkChecker> provideNetworkCheckerProvider;

  private Provider<DataCacheManager> provideDataManagerProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Providers are created in dependency order because the Pref and NetworkChecker factories take
    // the earlier providers as arguments. DoubleCheck makes each one return the same instance on
    // every get.
    this.provideTrollApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideTrollApplicationFactory.create(builder.appModule));

    // The Pref provider reuses the cached application provider, so the Pref is built on the same
    // TBApplication the component hands out.
    this.provideHawkPrefsProvider =
        DoubleCheck.provider(
            AppModule_ProvideHawkPrefsFactory.create(
                builder.appModule, provideTrollApplicationProvider));

    this.provideConnectivityManagerProvider =
        DoubleCheck.provider(AppModule_ProvideConnectivityManagerFactory.create(builder.appModule));

    this.provideNetworkCheckerProvider =
        DoubleCheck.provider(
            AppModule_ProvideNetworkCheckerFactory.create(
                builder.appModule, provideConnectivityManagerProvider));

    this.provideDataManagerProvider =
        DoubleCheck.provider(DataModule_ProvideDataManagerFactory.create(builder.dataModule));
  }

  @Override
  public Pref prefs() {
    return provideHawkPrefsProvider.get();
  }

  @Override
  public NetworkChecker networkChecker() {
    return provideNetworkCheckerProvider.get();
  }

  @Override
  public DataCacheManager dataCacheManager() {
    return provideDataManagerProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private DataModule dataModule;

    private Builder() {}

    public AppComponent build() {
      // AppModule has no default because it needs the application instance, so building without it
      // throws.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // DataModule has a no-argument constructor, so a missing one is created here instead of
      // failing.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Passing null throws immediately instead of at build time.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }
  }
}
