/*
 * Lazily creates a single holder that loads six sound effects into a SoundPool and plays them by
 * id. The static sound ids are filled in by the private constructor, so they only hold loaded ids
 * after getSoundPoolPlayer has run once.
 */
package com.teldatec.kurvesfree.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.teldatec.kurvesfree.R;
import com.teldatec.kurvesfree.util.SideInformation;

public class SoundPoolPlayer {
	
	private static SoundPoolPlayer instance = null;
	
	SoundPool soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0); //new SoundPool(max streams, stream type, src quality)
	
	
	//collection of Sounds
	public static int KILLSOUND;
	public static int POWERUPSPAWNEDSOUND;
	public static int POWERUPCAUGHTSOUND;
	public static int DEATHMATCHSOUND;
	public static int BOMBSOUND;
	public static int CLICKSOUND;
	
	/**
	 * Only the context from the first call is used to load the sounds; later contexts are ignored.
	 */
	public static SoundPoolPlayer getSoundPoolPlayer(Context c){
		if (instance==null)
			instance=new SoundPoolPlayer(c);
		return instance;		
	}
	
	private SoundPoolPlayer(Context c){
		KILLSOUND=soundPool.load(c, R.raw.gamekill, 1);
		POWERUPSPAWNEDSOUND = soundPool.load(c, R.raw.coinspawn, 1);
		POWERUPCAUGHTSOUND = soundPool.load(c, R.raw.coingrab, 1);
		DEATHMATCHSOUND = soundPool.load(c, R.raw.deathmatchstart, 1);
		BOMBSOUND=soundPool.load(c, R.raw.bombexplode, 1);
		CLICKSOUND=soundPool.load(c, R.raw.clicks, 1);

		}
	
	public void play(int soundId){
		// Sounds play only while the "soundOn" preference (default true) is set. They play at full
		// volume on both channels, at priority 0, with no loop and at normal rate.
		if (SideInformation.getSideInformation().getPreferences().getBoolean("soundOn", true))
			soundPool.play(soundId, 1, 1, 0, 0, 1f);
	}
	

}
