/*
 * Reports whether Google Play Services can be used on the device, returning true only when
 * GoogleApiAvailability gives a SUCCESS status.
 */
package com.solvivo.lib_push.a;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServicesChecker {

	/**
	 * Checks whether Google Play Services is available on the device.
	 */
	public static boolean isPlayServicesAvailable(Context mContext) {
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int result = googleAPI.isGooglePlayServicesAvailable(mContext);
		if (result != ConnectionResult.SUCCESS) {
			// Every failure returns false, but only errors the user cannot resolve are logged.
			if (!googleAPI.isUserResolvableError(result)) {
				Log.i("gcm", "mContext device is not supported.");
			}
			return false;
		}
		return true;
	}
}
