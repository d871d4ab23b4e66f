/*
 * Builds a NetworkChecker on demand by taking a ConnectivityManager from its provider and passing
 * it to AppModule.provideNetworkChecker. DaggerAppComponent wraps it in DoubleCheck, so the
 * checker is made once per component.
 */
package com.garbenix.bored.dagger;

import android.net.ConnectivityManager;

import com.garbenix.bored.api.NetworkChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNetworkCheckerFactory implements Factory<NetworkChecker> {
  private final AppModule module;

  private final Provider<ConnectivityManager> cmProvider;

  public AppModule_ProvideNetworkCheckerFactory(
      AppModule module, Provider<ConnectivityManager> cmProvider) {
    this.module = module;
    this.cmProvider = cmProvider;
  }

  @Override
  public NetworkChecker get() {
    // Fails fast with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideNetworkChecker(cmProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkChecker> create(
      AppModule module, Provider<ConnectivityManager> cmProvider) {
    return new AppModule_ProvideNetworkCheckerFactory(module, cmProvider);
  }
}
