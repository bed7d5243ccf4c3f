package com.solrefen.android.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class InstanceIDService extends InstanceIDListenerService {
    /**
     * Called when the InstanceID token is updated.
     */
    @Override
    public final void onTokenRefresh() {
      // Fetch the updated Instance ID token in the registration service.
      Intent intent = new Intent(this, GcmRegistrationIntentService.class);
      // Reuses the registration flow, which stores and reports the new token off the main thread.
      startService(intent);
    }
}
