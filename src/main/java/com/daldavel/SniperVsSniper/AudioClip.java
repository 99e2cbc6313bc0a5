/*
 * Wraps one MediaPlayer created from a raw resource. Play and loop both go through start, which
 * sets looping and volume before starting, while pause, resume, stop and release act on that same
 * player. The player is only ever assigned in the constructor, so release must be the last call.
 */
package com.daldavel.SniperVsSniper;

import android.content.Context;
import android.media.MediaPlayer;

/** A streaming sound: a MediaPlayer on one raw resource. */
public class AudioClip
{
	private MediaPlayer player;
	
	public AudioClip(Context context, int resId)
	{
		player = MediaPlayer.create(context, resId);
	}
	
	public void play(float volume)
	{
		start(volume, false);
	}
	
	public void loop(float volume)
	{
		start(volume, true);
	}
	
	private void start(float volume, boolean bLoop)
	{
		// Looping is set on every start, so a clip that looped before plays only once when play is
		// called next.
		player.setLooping(bLoop);
		setVolume(volume);
		player.start();
	}
	
	public void pause()
	{
		player.pause();
	}
	
	public void resume()
	{
		player.start();
	}
	
	/** Paused and rewound, so the next play starts from the beginning. */
	public void stop()
	{
		player.pause();
		player.seekTo(0);
	}
	
	public void setVolume(float volume)
	{
		// The one value goes to both the left and the right channel.
		player.setVolume(volume, volume);
	}
	
	public void release()
	{
		player.release();
	}
}
