/*
 * Checks FLURRY_LOG_PARAM by reading back what the FlurryAgent stub logged. A key and a value
 * become a one-entry map, and a null key or an empty value sends the event with an empty map.
 */
package com.daldavel.SniperVsSniper;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FlurryHandlerTest
{
	private String sent()
	{
		// Takes the first message under the tag, then clears the log so that the next call's
		// message is again at index 0.
		String msg = ShadowLog.getLogsForTag("FlurryAgent").get(0).msg;
		ShadowLog.clear();
		return msg;
	}
	
	@Test
	public void eventGoesWithItsOneParameterOrWithAnEmptyMap()
	{
		FlurryHandler.FLURRY_LOG_PARAM("stage_clear", "map", "forest");
		assertEquals("stage_clear {map=forest}", sent());
		FlurryHandler.FLURRY_LOG_PARAM("stage_clear", null, "forest");
		assertEquals("stage_clear {}", sent());
		FlurryHandler.FLURRY_LOG_PARAM("stage_clear", "map", "");
		assertEquals("stage_clear {}", sent());
	}
}
