/*
 * Keeps one MarketSyncAdapter for all instances of this service: onCreate builds it once under a
 * static lock, and onBind hands out its binder.
 */
package com.solrefen.android.textmarket.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.MarketSyncAdapter;
import unnamed.AppSettings;

public class CategorySyncService extends Service {
  private static final Object syncLock = new Object();
  private static MarketSyncAdapter syncAdapter = null;

  /* Lifecycle */
  @Override
  public void onCreate() {
    AppSettings.init(getApplicationContext());
    // The lock stops two service instances created at the same time from each building an adapter.
    synchronized (syncLock) {
      if (syncAdapter == null) {
        syncAdapter = new MarketSyncAdapter(getApplicationContext());
      }
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return syncAdapter.getSyncAdapterBinder();
  }
}
