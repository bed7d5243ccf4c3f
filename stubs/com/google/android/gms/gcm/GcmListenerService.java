/*
 * Stand-in for the Play services GCM listener (not served): an intent that starts the service is
 * a push message, and its extras are handed to a(Bundle).
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            a(intent.getExtras());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Called with the data of each message. */
    public abstract void a(Bundle data);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
