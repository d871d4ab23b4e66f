/*
 * Builds a Pref on demand by taking the TBApplication from its provider and passing it to
 * AppModule.provideHawkPrefs. It caches nothing itself; DaggerAppComponent wraps it in DoubleCheck
 * so the Pref is created once.
 */
package com.garbenix.bored.dagger;

import com.garbenix.bored.TBApplication;
import com.garbenix.bored.managers.Pref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideHawkPrefsFactory implements Factory<Pref> {
  private final AppModule module;

  private final Provider<TBApplication> applicationProvider;

  public AppModule_ProvideHawkPrefsFactory(
      AppModule module, Provider<TBApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Pref get() {
    // A null from the module method becomes a NullPointerException carrying this message, because
    // the binding is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideHawkPrefs(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Pref> create(
      AppModule module, Provider<TBApplication> applicationProvider) {
    return new AppModule_ProvideHawkPrefsFactory(module, applicationProvider);
  }
}
