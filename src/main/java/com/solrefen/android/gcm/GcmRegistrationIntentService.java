/*
 * Obtains a GCM registration token on a worker thread, taking a cached token from the InstanceID
 * store or, if none, requesting one through the registration client signed with the instance key
 * pair. A non-empty token is then saved with the current app version in preferences, and client
 * info is reported when it differs from the token stored before. Errors are logged rather than
 * rethrown.
 */
package com.solrefen.android.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.zzc;
import com.solrefen.smileyart.R;

import java.io.IOException;
import java.security.KeyPair;

import unnamed.ClientInfoReporter;
import unnamed.PreferenceValues;
import unnamed.Preferences;

public class GcmRegistrationIntentService extends IntentService {
	/**
	 * The log tag uses InstanceIDService's simple name, so entries appear under that class.
	 */
	private static final String TAG = InstanceIDService.class.getSimpleName();
	private String token;

	public GcmRegistrationIntentService() {
		super("GcmRegistrationIntentService");
	}

	@Override
	public void onHandleIntent(final Intent i) {
		Intent response = null;
		Preferences.init(this);
		// Read before any request so the final comparison can tell whether the token changed.
		final String oldToken = Preferences.getStoredToken(this);
		try {
			InstanceID instanceID = InstanceID.c(this);
			String senderId = getString(R.string.gcmSenderId);
			// IntentService runs onHandleIntent on a worker thread; this guard turns any
			// main-thread call into an IOException that the catch below logs.
			if (Looper.getMainLooper() == Looper.myLooper()) {
				throw new IOException("MAIN_THREAD");
			}
			String newToken;
			if (InstanceID.b()) {
				newToken = null;
			}
			else {
				newToken = InstanceID.c.a(instanceID.f, senderId, "GCM");
			}
			if (newToken == null) {
				// No cached token, request a new one
				Bundle bundle = new Bundle();
				// The bundle is new, so ttl and type are both absent and shouldStore works out to
				// 1, letting a fetched token be cached below.
				int defaultStore = bundle.getString("ttl") != null ? 0 : 1;
				int shouldStore = "jwt".equals(bundle.getString("type")) ? 0 : defaultStore;
				bundle.putString("scope", "GCM");
				bundle.putString("sender", senderId);
				String subtype;
				// An empty f makes the sender id serve as the subtype.
				if ("".equals(instanceID.f)) {
					subtype = senderId;
				}
				else {
					subtype = instanceID.f;
				}
				if (!bundle.containsKey("legacy.register")) {
					bundle.putString("subscription", senderId);
					bundle.putString("subtype", subtype);
					bundle.putString("X-subscription", senderId);
					bundle.putString("X-subtype", subtype);
				}
				zzc registrationClient = InstanceID.d;
				// The key pair is first looked up from the store; only when it is still null is g
				// set to the current time and passed with f to c.a.
				if (instanceID.e == null) {
					instanceID.e = InstanceID.c.d(instanceID.f);
				}
				if (instanceID.e == null) {
					instanceID.g = System.currentTimeMillis();
					instanceID.e = InstanceID.c.a(instanceID.f, instanceID.g);
				}
				KeyPair keyPair = instanceID.e;
				Intent reply = registrationClient.a(bundle, keyPair);
				if (reply == null || !reply.hasExtra("google.messenger") || (reply = registrationClient.a(bundle, keyPair)) == null
						|| !reply.hasExtra("google.messenger")) {
					response = reply;
				}
				newToken = zzc.a(response);
				if (newToken != null && shouldStore != 0) {
					InstanceID.c.a(instanceID.f, senderId, "GCM", newToken, InstanceID.h);
				}
			}
			token = newToken;
			// g_reg holds the token and g_reg_v the app version it was obtained under.
			if (!TextUtils.isEmpty(token)) {
				int appVersion = Preferences.getAppVersion(this);
				Preferences.store.putString("g_reg", token);
				if (TextUtils.isEmpty("g_reg_v")) {
					throw new NullPointerException("Preference key can not be null");
				}
				PreferenceValues.apply(Preferences.store.preferences.edit().putInt("g_reg_v", appVersion));
				if (!token.equals(oldToken)) {
					ClientInfoReporter.populateClientInfo(this);
				}
			}
		}
		catch (Exception e) {
			// Any failure, including the main-thread guard, is logged and swallowed, so the
			// service returns normally.
			Log.e(TAG, "registration error", e);
		}
	}
}
