/*
 * Holds one queued input event as a type code and two integer parameters, and orders items by type
 * alone.
 */
package com.daldavel.SniperVsSniper;

public class EventItem implements Comparable<EventItem>
{
	public int type;
	public int param1;
	public int param2;
	
	public EventItem(int type, int param1, int param2)
	{
		this.type = type;
		this.param1 = param1;
		this.param2 = param2;
	}
	
	/** Ordered by type: touch, drag, release, then key presses. */
	public int compareTo(EventItem other)
	{
		// The comparison is signed: a touch type such as 0x80000001 is negative as an int, so it
		// sorts ahead of key type 2.
		return Integer.compare(type, other.type);
	}
}
