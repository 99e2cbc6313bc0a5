/*
 * Turns touches on the view into queued events, which the game loop drains with isEventEmpty and
 * getEvent. getKeyDown adds key presses to the same queue. Press and release carry the screen
 * position. A drag carries the movement since the last recorded position.
 */
package com.daldavel.SniperVsSniper;

import android.view.MotionEvent;
import android.view.View;

import java.util.PriorityQueue;

public class WrapperEventHandler implements View.OnTouchListener
{
	public static final int CS_APP_EVENT_TOUCH = 0x80000001;
	public static final int CS_APP_EVENT_DRAG = 0x80000002;
	public static final int CS_APP_EVENT_RELEASE = 0x80000003;
	
	public static final int MV_POINTER_PRESS_EVENT = 23;
	public static final int MV_POINTER_RELEASE_EVENT = 24;
	public static final int MV_POINTER_MOVE_EVENT = 25;
	
	public static final int CS_KEY_PRESSEVENT = 0x02;
		
	/**
	 * Items are polled in the order that EventItem's ordering gives.
	 */
	private static PriorityQueue<EventItem> eventQueue = new PriorityQueue<EventItem>(10);
	private static WrapperEventHandler handler = new WrapperEventHandler();
	
	private static int touchNum = 0;
	private static int touchX = 0;
	private static int touchY = 0;
	
	private WrapperEventHandler(){}
	
	public static WrapperEventHandler getInstance()
	{
		return handler;
	}
	
	/** Touch 이벤트 처리 함수 */
	public boolean onTouch(View v, MotionEvent event)
	{
		int eventN = event.getAction();
		int param1 = (int)event.getX();
		int param2 = (int)event.getY();
		
		if(eventN == MotionEvent.ACTION_DOWN)
		{
			eventQueue.add(new EventItem(CS_APP_EVENT_TOUCH, param1, param2));
			touchNum++;
		}
		else if(eventN == MotionEvent.ACTION_MOVE)
		{
			// Moves of 5 pixels or less on both axes are dropped; e.g. a move from (100,100) to
			// (104,103) sends nothing, while a move to (107,103) sends a drag of (7,3).
			if(Math.abs(param1 - touchX) > 5 || Math.abs(param2 - touchY) > 5){
				eventQueue.add(new EventItem(CS_APP_EVENT_DRAG, param1-touchX, param2-touchY));
			}
			else
			{
				// A filtered move keeps the last position, so slow moves add up to a drag.
				return true;
			}
		}
		else if(eventN == MotionEvent.ACTION_UP)
		{
			eventQueue.add(new EventItem(CS_APP_EVENT_RELEASE, param1, param2));
			touchNum--;
		}
		
		// The position updates on every event but a filtered move.
		touchX = param1;
		touchY = param2;
		
		return true;
	}
	
	/** 이벤트 큐가 비었는지 체크 */
	public boolean isEventEmpty()
	{
		return eventQueue.isEmpty();
	}
	
	/** 이벤트 가져오기 */
	public EventItem getEvent()
	{
		return eventQueue.poll();
	}
	
	public void getKeyDown(int param1)
	{
		// Key events use -1 as the second parameter because they have no position.
		eventQueue.add(new EventItem(CS_KEY_PRESSEVENT, param1, -1));
	}
}
