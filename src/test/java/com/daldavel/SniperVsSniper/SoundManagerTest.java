/*
 * Drives the shared SoundManager through a real WrapperActivity under Robolectric and inspects the
 * shadows of the MediaPlayer and SoundPool it makes. The flag passed to SoundCreate picks the kind
 * of sound: true gives a music sound on a raw-resource MediaPlayer, false gives an effect loaded
 * into a SoundPool. Operations return 0 on success, and -1 for an unknown or destroyed id or a
 * sound in the wrong state. Since the manager is a singleton, each test ends by stopping both
 * groups and setting both volumes back to 100.
 */
package com.daldavel.SniperVsSniper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest
{
	private SoundManager sound;
	private List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	
	@Before
	public void start()
	{
		// Gives every data source an empty MediaInfo, so that the players created from resources
		// can be prepared under the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// Records each player as it is made, so a test can take the newest one with
		// players.get(size - 1).
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// Setup runs onCreate, which hands SoundManager the context that SoundCreate needs to
		// reach resources.
		Robolectric.setupActivity(WrapperActivity.class);
		sound = SoundManager.getInstance();
	}
	
	@After
	public void stopAll()
	{
		sound.StopAll(true);
		sound.StopAll(false);
		sound.SetVolume(100, true);
		sound.SetVolume(100, false);
	}
	
	@Test
	public void musicPlaysLoopsPausesResumesStopsAndIsDestroyed()
	{
		int id = sound.SoundCreate("Map_forest.wav", true);
		MediaPlayer player = players.get(players.size() - 1);
		ShadowMediaPlayer shadow = shadowOf(player);
		// "Map_forest.wav" resolves to R.raw.map_forest: the name is lower-cased and the extension
		// is dropped.
		assertEquals(R.raw.map_forest, shadow.getSourceResId());
		assertEquals(0, sound.SoundPrepare(id));
		// A sound that is prepared but was never started cannot be paused, and its state stays
		// PREPARED.
		assertEquals(-1, sound.SoundPause(id));
		assertEquals(State.PREPARED, shadow.getState());
		
		sound.SoundPlay(id, false);
		assertEquals(State.STARTED, shadow.getState());
		assertFalse(player.isLooping());
		sound.SoundPause(id);
		assertEquals(State.PAUSED, shadow.getState());
		sound.SoundResume(id);
		assertEquals(State.STARTED, shadow.getState());
		sound.SoundSetVolume(id, 30);
		// The volume is a percentage scaled to the player's 0 to 1 range, so 30 becomes 0.3 on
		// each channel.
		assertEquals(0.3f, shadow.getLeftVolume(), 1e-6f);
		assertEquals(0.3f, shadow.getRightVolume(), 1e-6f);
		
		// Moving the position off 0 lets the check below show that stop rewinds the sound.
		shadow.setCurrentPosition(200);
		assertEquals(0, sound.SoundStop(id));
		// Runs the tasks still pending on the main looper before the playing state and the
		// position are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(player.isPlaying());
		assertEquals(0, player.getCurrentPosition());
		// A stopped sound can be neither stopped nor resumed again; only a new SoundPlay starts
		// it.
		assertEquals(-1, sound.SoundStop(id));
		assertEquals(-1, sound.SoundResume(id));
		assertFalse(player.isPlaying());
		
		sound.SoundPlay(id, true);
		assertEquals(State.STARTED, shadow.getState());
		assertTrue(player.isLooping());
		assertEquals(0, sound.SoundDestroy(id));
		// Destroy releases the player, and after that the id counts as unknown.
		assertEquals(State.END, shadow.getState());
		assertEquals(-1, sound.SoundPlay(id, false));
	}
	
	@Test
	public void effectsLoadFromTheLibPathAndPlayOnceOrLooped()
	{
		int id = sound.SoundCreate("Message_Beep", false);
		// Creating "Message_Beep" also stores its id in message_beep_soundID.
		assertEquals(id, sound.message_beep_soundID);
		// soundPool is a private static field, so it is read by reflection.
		ShadowSoundPool pool = shadowOf((SoundPool)ReflectionHelpers.getStaticField(SoundManager.class, "soundPool"));
		assertEquals(-1, sound.SoundPause(id));
		assertEquals(-1, sound.SoundResume(id));
		
		sound.SoundSetVolume(id, 50);
		sound.SoundPlay(id, false);
		sound.SoundPlay(id, true);
		// The effect is loaded from the app's lib folder under the name lib<name>.so.
		List<ShadowSoundPool.Playback> plays = pool.getPathPlaybacks("/data/data/com.daldavel.SniperVsSniper/lib/libMessage_Beep.so");
		assertEquals(2, plays.size());
		// Volume 50 plays at 0.5. SoundPool loop 0 plays once, -1 repeats without end, and
		// priority is 1.
		assertEquals(0.5f, plays.get(0).leftVolume, 1e-6f);
		assertEquals(0, plays.get(0).loop);
		assertEquals(-1, plays.get(1).loop);
		assertEquals(1, plays.get(1).priority);
		
		assertEquals(0, sound.SoundPause(id));
		assertEquals(0, sound.SoundResume(id));
		assertEquals(0, sound.SoundStop(id));
		// After a stop the effect cannot be paused.
		assertEquals(-1, sound.SoundPause(id));
		assertEquals(0, sound.SoundDestroy(id));
		assertEquals(-1, sound.SoundGetVolume(id));
	}
	
	@Test
	public void groupVolumeIsTheDefaultForNewSoundsAndReachesPlayingOnes()
	{
		// The music group volume, set before creation, becomes the new sound's own volume; effects
		// keep the default of 100.
		sound.SetVolume(40, true);
		int id = sound.SoundCreate("Map_building.wav", true);
		ShadowMediaPlayer shadow = shadowOf(players.get(players.size() - 1));
		assertEquals(40, sound.GetVolume(true));
		assertEquals(40, sound.SoundGetVolume(id));
		assertEquals(100, sound.SoundGetVolume(sound.SoundCreate("effect", false)));
		
		sound.SoundPlay(id, true);
		assertEquals(0.4f, shadow.getLeftVolume(), 1e-6f);
		sound.SetVolume(80, true);
		// Changing the group volume also changes a sound that is already playing, both its player
		// volume and its own volume.
		assertEquals(0.8f, shadow.getLeftVolume(), 1e-6f);
		assertEquals(80, sound.SoundGetVolume(id));
	}
	
	@Test
	public void currentSoundMovesOnStopCurrentAndStopAll()
	{
		int first = sound.SoundCreate("MainBGM02_loop.wav", true);
		int second = sound.SoundCreate("Map_training.wav", true);
		int effect = sound.SoundCreate("shot", false);
		sound.SoundPlay(first, true);
		sound.SoundPlay(second, true);
		sound.SoundPlay(effect, false);
		// The current sound of each group is the one that was played last.
		assertEquals(second, sound.GetCurrentPlaying(true));
		assertEquals(effect, sound.GetCurrentPlaying(false));
		
		sound.StopCurrent(true);
		// Stopping the current sound makes the one played before it current again.
		assertEquals(first, sound.GetCurrentPlaying(true));
		sound.SoundPlay(second, false);
		sound.StopAll(true);
		// StopAll clears the music group and stops each of its sounds, so stopping first again
		// fails; the effect group is left alone.
		assertEquals(-1, sound.GetCurrentPlaying(true));
		assertEquals(-1, sound.SoundStop(first));
		assertEquals(effect, sound.GetCurrentPlaying(false));
	}
	
	@Test
	public void unknownIdsGiveMinusOne()
	{
		// SoundCreate never gives this id in these tests, since the shared manager starts empty.
		int unknown = 999;
		assertEquals(-1, sound.SoundPlay(unknown, false));
		assertEquals(-1, sound.SoundPause(unknown));
		assertEquals(-1, sound.SoundResume(unknown));
		assertEquals(-1, sound.SoundStop(unknown));
		assertEquals(-1, sound.SoundPrepare(unknown));
		assertEquals(-1, sound.SoundSetVolume(unknown, 10));
		assertEquals(-1, sound.SoundGetVolume(unknown));
		assertEquals(-1, sound.SoundDestroy(unknown));
	}
}
