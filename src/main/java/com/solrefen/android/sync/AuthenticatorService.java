/*
 * Android service whose onBind returns the binder of a StubAccountAuthenticator, which onCreate
 * builds, so onBind relies on onCreate having run first.
 */
package com.solrefen.android.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.StubAccountAuthenticator;

public class AuthenticatorService extends Service {
	private StubAccountAuthenticator authenticator;
	
	public AuthenticatorService() {
		super();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return authenticator.getIBinder();
	}

	@Override 
	public void onCreate() {
		authenticator = new StubAccountAuthenticator(this);
	}

}
