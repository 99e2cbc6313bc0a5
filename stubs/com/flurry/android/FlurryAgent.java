/*
 * Stand-in for the Flurry analytics agent, an outside service that is not served here. It sends
 * nothing: onEvent writes each event it is sent to the Android log under the tag FlurryAgent,
 * where the real agent would upload it.
 */
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public final class FlurryAgent
{
	/** Nothing to switch here: the stand-in logs every event. */
	public static void setLogEnabled(boolean enabled) {}
	
	public static void onEvent(String eventId, Map<String, String> parameters)
	{
		Log.i("FlurryAgent", eventId + " " + parameters);
	}
}
