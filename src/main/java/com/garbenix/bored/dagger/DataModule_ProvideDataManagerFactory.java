package com.garbenix.bored.dagger;

import com.garbenix.bored.managers.DataCacheManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds a new DataCacheManager on every get(). The component wraps this factory to keep a single
 * instance.
 */
public final class DataModule_ProvideDataManagerFactory implements Factory<DataCacheManager> {
  private final DataModule module;

  public DataModule_ProvideDataManagerFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public DataCacheManager get() {
    return Preconditions.checkNotNull(
        module.provideDataManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataCacheManager> create(DataModule module) {
    return new DataModule_ProvideDataManagerFactory(module);
  }
}
