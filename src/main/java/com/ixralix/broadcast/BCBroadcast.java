/*
 * Declares a broadcast receiver whose onReceive does nothing with any intent it receives.
 */
package com.ixralix.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BCBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
