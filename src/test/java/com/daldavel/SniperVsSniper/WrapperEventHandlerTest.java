/*
 * Sends touches through the game view and keys through the activity into the WrapperEventHandler
 * queue, then drains it. Down and up queue their coordinates, a move queues its offset, and a key
 * queues type 2 with the key code and -1. Touches come out ahead of keys, and down ahead of up,
 * whatever order they arrived in.
 */
package com.daldavel.SniperVsSniper;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrapperEventHandlerTest
{
	private WrapperEventHandler handler = WrapperEventHandler.getInstance();
	private WrapperActivity activity;
	private View view;
	
	@Before
	public void startAndDrain()
	{
		activity = Robolectric.setupActivity(WrapperActivity.class);
		view = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		// The handler is a shared singleton, so events left over from earlier setups are drained
		// first.
		drain();
	}
	
	/** Drains the queue as the game does, one "type param1 param2" a line. */
	private List<String> drain()
	{
		List<String> events = new ArrayList<String>();
		while (!handler.isEventEmpty())
		{
			EventItem item = handler.getEvent();
			// In hex the type shows its high bit, as in 80000001.
			events.add(Integer.toHexString(item.type) + " " + item.param1 + " " + item.param2);
		}
		return events;
	}
	
	private void touch(int action, float x, float y)
	{
		// The arguments are down time, event time, action, x, y and meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
	
	@Test
	public void touchesQueueTouchDragAndRelease()
	{
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		touch(MotionEvent.ACTION_MOVE, 110, 197);
		touch(MotionEvent.ACTION_UP, 110, 197);
		
		// The move from (100, 200) to (110, 197) is queued as the offset 10, -3.
		assertEquals(Arrays.asList("80000001 100 200", "80000002 10 -3", "80000003 110 197"), drain());
	}
	
	@Test
	public void movesOfFivePixelsOrLessQueueNothingButAddUp()
	{
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		drain();
		touch(MotionEvent.ACTION_MOVE, 105, 195);
		touch(MotionEvent.ACTION_MOVE, 104, 197);
		assertTrue(handler.isEventEmpty());
		touch(MotionEvent.ACTION_MOVE, 108, 199);
		// Neither (105, 195) nor (104, 197) is queued. (108, 199) is queued as 8, -1, its offset
		// from the down point (100, 200), not from the last move.
		assertEquals(Arrays.asList("80000002 8 -1"), drain());
	}
	
	@Test
	public void keysComeAfterTouchesWhateverTheOrder()
	{
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		touch(MotionEvent.ACTION_UP, 7, 8);
		touch(MotionEvent.ACTION_DOWN, 5, 6);
		
		assertEquals(Arrays.asList("80000001 5 6", "80000003 7 8", "2 " + KeyEvent.KEYCODE_MENU + " -1"), drain());
		// Once the queue is empty, getEvent gives null.
		assertNull(handler.getEvent());
	}
}
