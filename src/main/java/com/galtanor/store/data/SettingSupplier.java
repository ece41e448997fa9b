/*
 * Reads one scheduling setting from the repository's shared preferences on each invoke, picked by
 * kind.
 */
package com.galtanor.store.data;

import android.content.SharedPreferences;

public final class SettingSupplier implements kotlin.jvm.functions.Function0<Object> {
  public final int kind;
  public final StoreRepository dataStore;

  public SettingSupplier(StoreRepository dataStore, int kind) {
    this.kind = kind;
    this.dataStore = dataStore;
  }

  @Override
  public final Object invoke() {
    // Kind 0 gives the enabled flag; any other kind gives the interval in milliseconds.
    switch (kind) {
      case 0:
        return ((SharedPreferences) dataStore.deviceInfo.prefs).getBoolean("enabled", true);
      default:
        // Stored minutes default to 15 and are clamped to 1..1440 before scaling, so a stored 0
        // gives 60,000 ms and 2000 gives 86,400,000 ms.
        return kotlin.ranges.RangesKt.coerceIn(
                ((SharedPreferences) dataStore.deviceInfo.prefs).getInt("minutes", 15), 1, 1440)
            * 60000L;
    }
  }
}
