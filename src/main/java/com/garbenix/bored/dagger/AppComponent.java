/*
 * Declares the singleton-scoped Dagger graph built from AppModule and DataModule, which hands out
 * the shared preferences, network checker and data cache.
 */
package com.garbenix.bored.dagger;

import com.garbenix.bored.api.NetworkChecker;
import com.garbenix.bored.managers.DataCacheManager;
import com.garbenix.bored.managers.Pref;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, DataModule.class})
public interface AppComponent {

    Pref prefs();

    NetworkChecker networkChecker();

    DataCacheManager dataCacheManager();
}
