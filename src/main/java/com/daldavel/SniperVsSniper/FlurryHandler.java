/*
 * Sends an analytics event to Flurry with at most one key-value parameter and writes the same
 * event to the Android log. Flurry's own logging is switched off once, when the class loads.
 */
package com.daldavel.SniperVsSniper;

import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryHandler {
	static {
		FlurryAgent.setLogEnabled(false);
	}

	public static void FLURRY_LOG_PARAM(String EventId, String key, String value) {
		Map<String, String> params = new HashMap<String, String>();
		// A null or empty key or value still sends the event, but with an empty parameter map.
		if (key == null || value == null || key.length() == 0 || value.length() == 0) {
			Log.i("FlurryHandler", "[FLURRY_LOG_PARAM:TYPE1] EventId : " + EventId + " key : " + key + " value : " + value);
		} else {
			params.put(key, value);
			Log.i("FlurryHandler", "[FLURRY_LOG_PARAM:TYPE2] EventId : " + EventId + "   " + params.toString());
		}
		FlurryAgent.onEvent(EventId, params);
	}
	
}
