package com.veldevan.portalapiclient;

import android.content.Context;
import android.provider.Settings;

import java.util.Locale;

class Utils {

	/**
	 * Returns the current system language for the user's device
	 * @return a String with the system language.
	 */
	static String getSystemLanguage() {
		Locale current = Locale.getDefault();
		// Language code only, without the region, taken from the default locale at call time.
		return current.getLanguage();
	}

	/**
	 * Builds a device ID string from the given prefix and Settings.Secure.ANDROID_ID
	 * of the current device, joined by an underscore.
	 *
	 * @param context
	 * @param deviceType
	 * @return the device ID
	 */
	static String getDeviceId(Context context, String deviceType) {
		String ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null ANDROID_ID gives an id ending in "_null".
		return deviceType + "_" + ID;
	}
}
