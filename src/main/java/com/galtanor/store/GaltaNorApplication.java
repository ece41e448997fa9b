package com.galtanor.store;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import coil.ImageLoader;
import coil.ImageLoaderFactory;

import androidx.work.Configuration;

import com.galtanor.store.data.StoreRepository;

import app.download.DownloadController;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import app.bootstrap.ActivityTracker;
import app.bootstrap.NetworkStateCallback;
import app.bootstrap.ServiceFactory;

import cache.InstanceFactory;

/**
 * The data store and the settings are each created lazily, on first use, through lazy().
 */
public final class GaltaNorApplication extends Application implements ImageLoaderFactory, Configuration.Provider {
  /**
   * Set to 0 in the static initializer.
   */
  public static final int INITIAL_VALUE;
  public final CoroutineScope appScope =
      CoroutineScopeKt.CoroutineScope(
          SupervisorKt.SupervisorJob(null).plus(
              Dispatchers.getIO()));
  public final Lazy<?> dataStore = LazyKt.lazy(new ServiceFactory(this, 0));
  public final Lazy<?> appSettings = LazyKt.lazy(new ServiceFactory(this, 1));
  /**
   * volatile, so a value written on one thread is seen by readers on other threads.
   */
  public volatile boolean isReady;

  static {
    INITIAL_VALUE = 0;
  }

  public final DownloadController getAppSettings() {
    return (DownloadController) appSettings.getValue();
  }

  public final boolean isReady() {
    return isReady;
  }

  public final StoreRepository getDataStore() {
    return (StoreRepository) dataStore.getValue();
  }

  /** The one repository, read by the UI as {@code application.repository}. */
  public final StoreRepository getRepository() {
    return getDataStore();
  }

  /** The one download manager, read by the UI as {@code application.downloads}. */
  public final DownloadController getDownloads() {
    return getAppSettings();
  }

  /**
   * Builds the ImageLoader for this application, with lazily created members taken from
   * ServiceFactory kinds 2 and 3 and InstanceFactory 3.
   */
  @Override
  public final ImageLoader newImageLoader() {
    ImageLoader.Builder builder;
    builder = new ImageLoader.Builder(this);
    builder.memoryCache(new ServiceFactory(this, 2));
    builder.diskCache(new ServiceFactory(this, 3));
    builder.callFactory(new InstanceFactory(3, this));
    // Crossfade off: the default request options get Transition.Factory.NONE.
    builder.crossfade(false);
    return builder.build();
  }

  /** WorkManager starts on first use with the default configuration (no start-up provider runs it). */
  @Override
  public final Configuration getWorkManagerConfiguration() {
    return new Configuration.Builder().build();
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    final ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);

    final NetworkStateCallback networkCallback = new NetworkStateCallback(this);
    // registerDefaultNetworkCallback exists from API 24; earlier versions register a request
    // instead.
    if (Build.VERSION.SDK_INT >= 24) {
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }
    else {
        final NetworkRequest request = new NetworkRequest.Builder()
            .addTransportType(1)
            .build();
        connectivityManager.registerNetworkCallback(request, networkCallback);
    }
    registerActivityLifecycleCallbacks(new ActivityTracker(this));
  }
}
