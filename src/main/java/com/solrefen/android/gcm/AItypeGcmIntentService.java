/*
 * Turns an incoming push message bundle into a system notification whose tap opens either one of
 * this app's own activities or a web or market link. The message handler reads the title, message
 * and action strings from the bundle and hands them to showNotification. That method builds a
 * one-shot PendingIntent from the action and posts the notification under a fixed id.
 */
package com.solrefen.android.gcm;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.google.android.gms.gcm.GcmListenerService;
import com.solrefen.smileyart.R;

import java.util.Locale;

import unnamed.PackageUtils;

public class AItypeGcmIntentService extends GcmListenerService {
	public static final String TAG = AItypeGcmIntentService.class.getSimpleName();

	@Override
	public final void a(final Bundle data) {
		// Bundles without an action key are ignored entirely; the key may still map to a null or
		// empty string, which showNotification drops.
		if (data.containsKey("action")) {
			final String title = data.getString("title");
			final String message = data.getString("message");
			final String action = data.getString("action");
			showNotification(title, message, action);

			if (!TextUtils.isEmpty(action)) {
				showNotification(title, message, action);
			}
		}
	}
	private void showNotification(String title, String message, String action) {
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
		if (!TextUtils.isEmpty(action)) {
			PendingIntent intent = null;
			// The ACTIVITY: prefix is matched case-insensitively, and the text after the first
			// colon is joined to this package, e.g. ACTIVITY:.MainActivity becomes
			// <package>/.MainActivity for ComponentName.unflattenFromString.
			if (action.toUpperCase(Locale.ROOT).startsWith("ACTIVITY:")) {
				action = action.substring(action.indexOf(":") + 1);
				final Intent activityIntent = new Intent();
				activityIntent.setComponent(ComponentName.unflattenFromString(getPackageName() + "/" + action));
				intent = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_ONE_SHOT);
			}
			else if (action.startsWith("http://") || action.startsWith("https://") || action.startsWith("market://")) {
				final Intent activityIntent = new Intent(Intent.ACTION_VIEW);
				activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activityIntent.setData(Uri.parse(action));
				intent = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_ONE_SHOT);
			}
			if (intent != null) {
				final NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setContentTitle(title).setContentText(message).setSmallIcon(
					R.drawable.notification_icon).setAutoCancel(true).setOnlyAlertOnce(true).setTicker(title);
				final Drawable appIcon = PackageUtils.getAppIcon(this);
				// Only a BitmapDrawable icon yields a bitmap for the large icon; other drawable
				// types leave the notification with just the small icon.
				if (appIcon instanceof BitmapDrawable) {
					final Bitmap logoBitmap = ((BitmapDrawable)appIcon).getBitmap();
					builder.setLargeIcon(logoBitmap);
				}
				builder.setContentIntent(intent);
				// Id 1 is fixed, so a new message replaces any notification still showing from an
				// earlier one.
				notificationManager.notify(1, builder.build());
			}
		}
	}

}
