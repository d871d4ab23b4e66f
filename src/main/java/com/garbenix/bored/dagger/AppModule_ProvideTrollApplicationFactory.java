/*
 * Hands out the TBApplication stored in AppModule, and throws with the message below if that value
 * is null. DaggerAppComponent caches it through DoubleCheck and feeds it to the Pref factory.
 */
package com.garbenix.bored.dagger;

import com.garbenix.bored.TBApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideTrollApplicationFactory
    implements Factory<TBApplication> {
  private final AppModule module;

  public AppModule_ProvideTrollApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TBApplication get() {
    return Preconditions.checkNotNull(
        module.provideTrollApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TBApplication> create(AppModule module) {
    return new AppModule_ProvideTrollApplicationFactory(module);
  }
}
