/*
 * Plays background music and sound effects through integer handles. Streaming sounds are AudioClip
 * objects with ids counting up from 1000, and other sounds are SoundPool sample ids. Static maps
 * keyed by the handle share the state: map holds the kind, volumeMap a 0 to 100 volume, streamMap
 * the playback id while the sound plays, and clipMap the clip. SoundCreate must run before any
 * other call on a handle, and setContext must run before a streaming SoundCreate. The last played
 * music and effect handles drive StopCurrent and StopAll.
 */
package com.daldavel.SniperVsSniper;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {
	/**
	 * Kind codes stored in map; the other methods branch on them to choose between AudioClip and
	 * SoundPool.
	 */
	private final static int TYPE_STREAM = 1;
	private final static int TYPE_NONSTREAM = 2;
	
	private static Context context;
	
	private static SoundManager soundManager = new SoundManager();
	/**
	 * Up to 12 effect streams can sound at once on the music stream.
	 */
	private static SoundPool soundPool = new SoundPool(12, AudioManager.STREAM_MUSIC, 0);
	
	private static HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
	private static HashMap<String, Integer> resMap = new HashMap<String, Integer>();
	private static HashMap<Integer, Integer> volumeMap = new HashMap<Integer, Integer>();
	private static HashMap<Integer, Integer> streamMap = new HashMap<Integer, Integer>();

	// 현재 재생중 음악들 체크
	private static int g_curBGM = -1;
	/**
	 * Handles of the most recently played music (g_curBGM) and effect (g_curEFT), or -1 when none;
	 * FindCurSound resets them after a stop.
	 */
	private static int g_curEFT = -1;
	
	/**
	 * Group volumes from 0 to 100; SoundCreate copies them into each new handle and SetVolume
	 * rewrites them.
	 */
	private static int g_volBGM = 100;
	private static int g_volEFT = 100;
	
	private static boolean isInit = false;

	// id handed to the next streaming clip
	private static int AUDIO_CLIP_INDEX = 1000;
	
	private static HashMap<Integer, AudioClip> clipMap = new HashMap<Integer, AudioClip>();
	
	public int message_beep_soundID;
	
	private SoundManager()
	{
		
	}
	
	public static SoundManager getInstance()
	{
		// Fills resMap on the first access, so callers need not call Initialize themselves.
		if (!isInit){
			Initialize();
			isInit = true;
		}
		return soundManager;
	}
	
	public void setContext(Context context)
	{
		this.context = context;
	}
	
	/**
	 * SoundCreate looks streaming names up here, so only these four names resolve to a resource
	 * for a streaming sound.
	 */
	public static void Initialize()
	{
		// 스트림 type의 파일명과 res id 연결
		
		resMap.put("MainBGM02_loop.wav", 				R.raw.mainbgm02_loop );
		resMap.put("Map_building.wav", 					R.raw.map_building );
		resMap.put("Map_forest.wav", 					R.raw.map_forest );
		resMap.put("Map_training.wav", 					R.raw.map_training );
	}
	
	public int SoundCreate(final String name, final boolean bIsStreaming)
	{
		int ret = 0;
		
		if(bIsStreaming)		// streaming
		{
			AudioClip clip = new AudioClip(context, resMap.get(name));
			// Streaming handles count up, e.g. the first clip gets 1000 and the next gets 1001.
			ret = AUDIO_CLIP_INDEX++;
			clipMap.put(ret, clip);
		}
		else					// non-streaming
		{
			String res_path = "/data/data/" + WrapperActivity.packageName + "/lib/lib" + name + ".so";
			ret = soundPool.load(res_path, 1);
			// SoundPool.load returns 0 when the file cannot be loaded, so the external storage
			// path is tried next; if both fail, 0 is returned as the handle.
			if (ret == 0)
			{
				res_path = "/sdcard/Com2uS/" + WrapperActivity.packageName + "/SE/" + name;
				ret = soundPool.load(res_path, 1);
			}
			
			if(name.equals("Message_Beep"))
			{
				// The Message_Beep handle is kept in a public field so other code can reach it
				// without the name.
				message_beep_soundID = ret;
			}
		}
		
		map.put(ret, bIsStreaming? TYPE_STREAM:TYPE_NONSTREAM);
		
		// Each new sound starts at its group's current volume.
		volumeMap.put(ret, bIsStreaming? g_volBGM: g_volEFT);
		
		return ret;
	}
	
	public int SoundDestroy(final int sound)
	{
		int ret = 0;
		
		if(!map.containsKey(sound))
		{
			ret = -1;
			return ret;
		}
		
		if(map.get(sound) == TYPE_STREAM)
		{
			AudioClip clip = clipMap.get(sound);
			
			clip.release();
			// map loses the handle below, so later calls on it fail the map check and return -1.
			clipMap.put(sound, null);
		}
		else
		{
			soundPool.unload(sound);
		}
		
		volumeMap.remove(sound);
		
		if (streamMap.containsKey(sound))
		{
			streamMap.remove(sound);
		}
		
		map.remove(sound);
		
		return ret;
	}
	
	/**
	 * @param bLoop		Loop Play
	 * */
	public int SoundPlay(final int sound, final boolean bLoop)
	{
		int ret = 0;
		
		if(!map.containsKey(sound))
		{
			ret = -1;
			return ret;
		}
		
		// The stored 0 to 100 volume scales to 0.0 to 1.0, e.g. 70 plays at 0.7.
		float volume = volumeMap.get(sound) / 100.0f;
		
		int type = map.get(sound);
		int streamID = -1;

		if(type == TYPE_STREAM)
		{
			// For clips the handle itself is recorded as the stream id, because the clip object is
			// controlled directly.
			streamID = sound;
			AudioClip clip = clipMap.get(sound);
			
			if(bLoop){
				clip.loop(volume);
			}
			else
			{
				clip.play(volume);
			}
			
			g_curBGM = sound;
		}
		else
		{
			if(bLoop)
			{
				// Priority 1 with loop count -1 repeats the effect until it is stopped; the
				// one-shot call uses priority 0 and loop count 0.
				streamID = soundPool.play(sound, volume, volume, 1, -1, 1.0f);
			}
			else
			{
				streamID = soundPool.play(sound, volume, volume, 0, 0, 1.0f);
			}
			
			g_curEFT = sound;
		}
		
		// An entry here marks the sound as playing; pause, resume and stop return -1 without it,
		// and volume changes reach live playback only through it.
		streamMap.put(sound, streamID);
		
		return ret;
	}
	
	public int SoundPause(final int sound)
	{
		int ret = 0;
		
		if(!map.containsKey(sound))
		{
			ret = -1;
			return ret;
		}
		
		if (!streamMap.containsKey(sound))
		{
			ret = -1;
			return ret;
		}
		if(map.get(sound) == TYPE_STREAM)
		{
			AudioClip clip = clipMap.get(sound);
			clip.pause();
		}
		else
		{
			int streamID = streamMap.get(sound);
			soundPool.pause(streamID);	
		}
		return ret;
	}
	
	public int SoundResume(final int sound)
	{
		int ret = 0; 
		
		if(!map.containsKey(sound))
		{
			ret = -1;
			return ret;
		}
		if (!streamMap.containsKey(sound))
		{
			ret = -1;
			return ret;
		}
		if(map.get(sound) == TYPE_STREAM)
		{
			AudioClip clip = clipMap.get(sound);
			clip.resume();
		}
		else
		{
			int streamID = streamMap.get(sound);
			soundPool.resume(streamID);		
		}
		
		return ret;
	}
	
	public int SoundStop(final int sound)
	{
		int ret = 0;
		
		if(!map.containsKey(sound))
		{
			ret = -1;
			return ret;
		}
		if (!streamMap.containsKey(sound))
		{
			ret = -1;
			return ret;
		}
		if(map.get(sound) == TYPE_STREAM)
		{
			AudioClip clip = clipMap.get(sound);

			clip.stop();
		}
		else
		{
			int streamID = streamMap.get(sound);
			soundPool.stop(streamID);
		}
		
		// Removing the entry lets FindCurSound skip this sound and makes a second stop return -1.
		streamMap.remove(sound);
		
		return ret;
	}
	
	public int SoundPrepare(final int sound)
	{
		int ret = 0;
		
		// Only checks that the handle exists and returns 0 or -1.
		if (!map.containsKey(sound))
		{
			ret = -1;
			return ret;
		}
		
		return ret;
	}
	
	public int GetCurrentPlaying(final boolean bIsStreaming)
	{
		return bIsStreaming? g_curBGM: g_curEFT;
	}
	
	public void StopCurrent(final boolean bIsStreaming)
	{
		int cur = bIsStreaming? g_curBGM: g_curEFT;
		
		if(cur >= 0)
		{
			SoundStop(cur);
			// Picks another playing sound of the same kind, or -1 if none.
			FindCurSound(bIsStreaming);
		}
	}
	
	public void StopAll(final boolean bIsStreaming)
	{
		if(bIsStreaming)
		{
			// Each pass stops one playing sound and selects the next, until no sound of this kind
			// is left in streamMap.
			while(g_curBGM != -1)
			{
				StopCurrent(bIsStreaming);
			}
		}
		else
		{
			while (g_curEFT != -1)
			{
				StopCurrent(bIsStreaming);
			}
		}
	}
	
	public int GetVolume(final boolean bIsStreaming)
	{
		return bIsStreaming? g_volBGM: g_volEFT;
	}
	
	public int SetVolume(final int vol, final boolean bIsStreaming)
	{
		int ret = 0;
		int type = bIsStreaming? TYPE_STREAM: TYPE_NONSTREAM;
		float volume = vol / 100.f;
		
		// Every handle of the given kind gets the new stored volume; only those in streamMap also
		// change while they play.
		Object[] arr = map.keySet().toArray();
		for(int i=0; i < arr.length; ++i)
		{
			Integer id = (Integer)arr[i];
			if(map.get(id) == type)
			{
				volumeMap.put(id, vol);
				if (streamMap.containsKey(id))
				{
					int streamID = streamMap.get(id);
					if(bIsStreaming)
					{
						AudioClip clip = clipMap.get(id);
						
						clip.setVolume(volume);
					}
					else
					{
						soundPool.setVolume(streamID, volume, volume);
					}
				}
			}
		}	// for

		// The group volume also applies to sounds created later.
		if(bIsStreaming)	g_volBGM = vol;
		else				g_volEFT = vol;
		
		return ret;
	}
	
	public int SoundGetVolume(final int sound)
	{
		int ret;
		
		if(!map.containsKey(sound))
		{
			ret = -1;
			return ret;
		}

		ret = volumeMap.get(sound);
		
		return ret;
	}
	
	public int SoundSetVolume(final int sound, final int vol)
	{
		int ret = 0;
		
		float volume = vol / 100.f;
		
		if(!map.containsKey(sound))
		{
			ret = -1;
			return ret;
		}
		
		volumeMap.put(sound, vol);
		if (streamMap.containsKey(sound))
		{
			int streamID = streamMap.get(sound);
			if(map.get(sound) == TYPE_STREAM)
			{
				AudioClip clip = clipMap.get(sound);
				
				clip.setVolume(volume);
			}
			else
			{
				soundPool.setVolume(streamID, volume, volume);
			}
		}
		
		return ret;
	}

	public void FindCurSound(final boolean bIsStreaming)
	{
		// Keys come in HashMap order, so which playing sound becomes current does not follow play
		// order.
		Object[] arr = streamMap.keySet().toArray();
				
		if(bIsStreaming)	g_curBGM = -1;
		else				g_curEFT = -1;
		
		for(int i=0; i<arr.length; ++i)
		{
			Integer id = (Integer)arr[i];
			int type = map.get(id);
			
			if(type == TYPE_STREAM && bIsStreaming == true)
			{
				g_curBGM = id;
				break;
			}
			else if(type == TYPE_NONSTREAM && bIsStreaming == false)
			{
				g_curEFT = id;
				break;
			}
		}
	}
}
