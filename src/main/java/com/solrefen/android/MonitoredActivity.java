/*
 * Extends Activity and overrides the create, start, stop and destroy callbacks. Each override
 * calls the framework superclass first and then walks lifecycleObservers, a private list that this
 * class creates empty and owns.
 */
package com.solrefen.android;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class MonitoredActivity extends Activity {
	private final ArrayList<Object> lifecycleObservers = new ArrayList<Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (Object observer : lifecycleObservers) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (Object observer : lifecycleObservers) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (Object observer : lifecycleObservers) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (Object observer : lifecycleObservers) {
		}
	}

}
