package com.galtanor.store;

import B3.g_2;

import C3.l_2;

import N2.m_2;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import cache.InstanceFactory;

import com.galtanor.store.data.StoreRepository;

import d3.a_2;

import app.download.DownloadController;

import j2.e_2;
import j2.k_2;

import l3.J;
import l3.t_2;
import l3.z_2;

import app.bootstrap.ActivityTracker;
import app.bootstrap.NetworkStateCallback;
import app.bootstrap.ServiceFactory;

import v2.d_2;

/**
 * The data store and the settings are each created lazily, on first use, through l_2.M.
 */
public final class GaltaNorApplication extends Application implements e_2 {
  /**
   * Set to 0 in the static initializer.
   */
  public static final int INITIAL_VALUE;
  public final q3.e_2 appScope =
      z_2.a(
          a_2.G(
              z_2.c(), J.b));
  public final m_2 dataStore = l_2.M(new ServiceFactory(this, 0));
  public final m_2 appSettings = l_2.M(new ServiceFactory(this, 1));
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

  /**
   * Builds the k_2 for this application, with lazily created members taken from ServiceFactory
   * kinds 2 and 3 and InstanceFactory 3.
   */
  public final k_2 d() {
    g_2 builder;
    builder = new g_2(this);
    builder.d = l_2.M(new ServiceFactory(this, 2));
    builder.e = l_2.M(new ServiceFactory(this, 3));
    builder.f = l_2.M(new InstanceFactory(3));
    // Rebuild the options, keeping every value except the interceptor.
    w2.c_2 interceptor = w2.e_2.a;
    final u2.b_2 options =
        (u2.b_2) builder.c;
    final t_2 firstDispatcher = options.a;
    final u2.a_2 secondPolicy = options.n;
    final u2.a_2 thirdPolicy = options.o;
    final t_2 secondDispatcher = options.b;
    final t_2 thirdDispatcher = options.c;
    final t_2 fourthDispatcher = options.d;
    final d_2 option = options.f;
    final Bitmap.Config bitmapConfig = options.g;
    final boolean firstFlag = options.h;
    final boolean secondFlag = options.i;
    final Drawable firstDrawable = options.j;
    final Drawable secondDrawable = options.k;
    final Drawable thirdDrawable = options.l;
    final u2.a_2 firstPolicy = options.m;
    // The argument order has to match the constructor exactly: dispatchers a through d, then the
    // new interceptor in place of the old one, then the remaining fields in their original order.
    builder.c = new u2.b_2(firstDispatcher, secondDispatcher, thirdDispatcher, fourthDispatcher, interceptor, option, bitmapConfig, firstFlag, secondFlag, firstDrawable, secondDrawable, thirdDrawable, firstPolicy, secondPolicy, thirdPolicy);
    return builder.a();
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
