/*
 * Broadcast receiver whose onReceive only writes a log line and acts on nothing in the intent.
 */
package com.valtalia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.i("MyReceiver", "This shouldn't be called because it is always overridden");
		
	}
}
