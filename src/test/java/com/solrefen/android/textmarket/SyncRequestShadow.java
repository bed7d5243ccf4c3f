package com.solrefen.android.textmarket;

import android.content.ContentResolver;
import android.content.SyncRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Robolectric's sync manager takes sync requests only in their Account/authority form; this
 * hands a SyncRequest to the same bookkeeping, so the app's periodic sync is recorded.
 */
@Implements(ContentResolver.class)
public class SyncRequestShadow extends ShadowContentResolver {
    @Implementation
    protected static void requestSync(SyncRequest request) {
        if (request.isPeriodic()) {
            ContentResolver.addPeriodicSync(request.getAccount(), request.getProvider(), request.getBundle(), request.getSyncRunTime());
        } else {
            ContentResolver.requestSync(request.getAccount(), request.getProvider(), request.getBundle());
        }
    }
}
