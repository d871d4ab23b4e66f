/*
 * Provides one DataCacheManager per component, created with its no-argument constructor; the
 * component builder makes this module itself when none is set.
 */
package com.garbenix.bored.dagger;

import com.garbenix.bored.managers.DataCacheManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
@Singleton
public class DataModule {


    @Provides @Singleton
    public DataCacheManager provideDataManager(){
        return new DataCacheManager();
    }
}
