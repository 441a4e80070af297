/*
 * Shows a 25-button grid for one of two level packs and launches the chosen single-player level.
 * onCreate reads the pack number from the launching intent and loads shared button bitmaps from
 * ImageCollection. It then hands each grid view to initializeIV with a global level number and a
 * colour slot. That method reads completion flags from the default shared preferences to pick a
 * completed, playable or locked image, and it attaches the click listener only to the first two.
 * onClick maps a tapped button back to its global level number, logs a Play event through
 * EasyTracker and calls startLevel, which swaps menu music for game music and opens the play
 * screen; the click SoundPool is released in onDestroy.
 */
package com.teldatec.kurvesfree;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.teldatec.kurvesfree.sound.MusicManager;
import com.teldatec.kurvesfree.util.BitmapDrawable;
import com.teldatec.kurvesfree.util.ImageCollection;

public class LevelSelect extends MyActivity implements View.OnClickListener {
	
	/**
	 * Bitmaps are fetched once in onCreate from the shared ImageCollection. level_n is the locked
	 * image, levelN is the playable image and levelN_a is the completed image for colour slot N,
	 * with N from 1 to 4 as used by initializeIV.
	 */
	Bitmap back, back_a, title, level_n, level1, level2, level3, level4, level1_a, level2_a, level3_a, level4_a, arrows1, arrows2, arrows3, arrows4;
	
	ImageView ivBack, ivTitle, ivArrows1, ivArrows2, ivArrows3, ivArrows4;
	/**
	 * Grid buttons in layout order. The same 25 views serve both packs, and the levelpack branch
	 * in onCreate decides which global level each one shows.
	 */
	ImageView ivLevel1, ivLevel2, ivLevel3, ivLevel4, ivLevel5, ivLevel6, ivLevel7, ivLevel8, ivLevel9, ivLevel10,
			  ivLevel11, ivLevel12, ivLevel13, ivLevel14, ivLevel15, ivLevel16, ivLevel17, ivLevel18, ivLevel19,
			  ivLevel20, ivLevel21, ivLevel22, ivLevel23, ivLevel24, ivLevel25;
	
	/**
	 * Scratch holder reassigned before every setImageDrawable call, so it only ever refers to the
	 * most recently created drawable.
	 */
	BitmapDrawable drawable;
	
	Boolean check;
	
	SharedPreferences preferences;
	
	SoundPool sp;
	
	/**
	 * Sound ID returned by SoundPool.load for the click effect; it is passed to play on back and
	 * level clicks.
	 */
	int geluidje = 0;
	
	/**
	 * Pack number from the launch extras. With 25 levels per pack, (levelpack-1)*25 is the offset
	 * added to a button's position to get its global level number.
	 */
	private int levelpack;

	/**
	 * Passes the menu music constant to MyActivity; startLevel later compares MusicManager's
	 * current track against this same constant.
	 */
	public LevelSelect() {
		super(MusicManager.MUSIC_MENU);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these calls have to stay
		// ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_level_select);
		
		// Allows up to 8 simultaneous streams on the music audio stream; the last argument is the
		// sample-rate quality value.
		sp = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		
		geluidje = sp.load(this, R.raw.clicks, 1);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		// getInt falls back to pack 1 when the extras exist but lack the "levelpack" key.
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			levelpack = extras.getInt("levelpack", 1);
		}
		
		RelativeLayout rlLevelSelect = (RelativeLayout) findViewById(R.id.rlLevelSelect);
		
		rlLevelSelect.setBackgroundColor(Color.rgb(41, 41, 41));
		
		// Each bitmap is looked up by name through ImageCollection's static accessor; only the
		// drawables wrapping them are created here.
		back = ImageCollection.getImageCollection().getImage("back");
		back_a = ImageCollection.getImageCollection().getImage("back_a");
		ivBack = (ImageView) this.findViewById(R.id.ivBack);
		drawable = new BitmapDrawable(back);
		ivBack.setImageDrawable(drawable);
		ivBack.setOnClickListener(this);

		ivTitle = (ImageView) this.findViewById(R.id.ivTitleLevelSelect);
		title = ImageCollection.getImageCollection().getImage("levelselect");
		drawable = new BitmapDrawable(title);
		ivTitle.setImageDrawable(drawable);
		
		ivArrows1 = (ImageView) this.findViewById(R.id.ivArrows1);
		arrows1 = ImageCollection.getImageCollection().getImage("arrows_1_niet");
		drawable = new BitmapDrawable(arrows1);
		ivArrows1.setImageDrawable(drawable);
		
		ivArrows2 = (ImageView) this.findViewById(R.id.ivArrows2);
		arrows2 = ImageCollection.getImageCollection().getImage("arrows_2_niet");
		drawable = new BitmapDrawable(arrows2);
		ivArrows2.setImageDrawable(drawable);
		
		ivArrows3 = (ImageView) this.findViewById(R.id.ivArrows3);
		arrows3 = ImageCollection.getImageCollection().getImage("arrows_3_niet");
		drawable = new BitmapDrawable(arrows3);
		ivArrows3.setImageDrawable(drawable);
		
		ivArrows4 = (ImageView) this.findViewById(R.id.ivArrows4);
		arrows4 = ImageCollection.getImageCollection().getImage("arrows_4_niet");
		drawable = new BitmapDrawable(arrows4);
		ivArrows4.setImageDrawable(drawable);
		
		level_n = ImageCollection.getImageCollection().getImage("singleplayerlevelbutton_n");
		level1 = ImageCollection.getImageCollection().getImage("singleplayerlevelbutton1");
		level1_a = ImageCollection.getImageCollection().getImage("singleplayerlevelbutton1_a");
		level2 = ImageCollection.getImageCollection().getImage("singleplayerlevelbutton2");
		level2_a = ImageCollection.getImageCollection().getImage("singleplayerlevelbutton2_a");
		level3 = ImageCollection.getImageCollection().getImage("singleplayerlevelbutton3");
		level3_a = ImageCollection.getImageCollection().getImage("singleplayerlevelbutton3_a");
		level4 = ImageCollection.getImageCollection().getImage("singleplayerlevelbutton4");
		level4_a = ImageCollection.getImageCollection().getImage("singleplayerlevelbutton4_a");
		
		// Pack 1 maps buttons 1–25 to levels 1–25, and pack 2 maps them to levels 26–50. The third
		// argument picks the colour slot per button, so ivLevel6, for example, uses slot 4 in pack
		// 1 but slot 3 in pack 2.
		if (levelpack == 1) {
		
			ivLevel1 = (ImageView) this.findViewById(R.id.ivLevel1);
			initializeIV(ivLevel1, 1, 1);
			
			ivLevel2 = (ImageView) this.findViewById(R.id.ivLevel2);
			initializeIV(ivLevel2, 2, 2);
			
			ivLevel3 = (ImageView) this.findViewById(R.id.ivLevel3);
			initializeIV(ivLevel3, 3, 3);
			
			ivLevel4 = (ImageView) this.findViewById(R.id.ivLevel4);
			initializeIV(ivLevel4, 4, 4);
			
			ivLevel5 = (ImageView) this.findViewById(R.id.ivLevel5);
			initializeIV(ivLevel5, 5, 1);
			
			ivLevel6 = (ImageView) this.findViewById(R.id.ivLevel6);
			initializeIV(ivLevel6, 6, 4);
			
			ivLevel7 = (ImageView) this.findViewById(R.id.ivLevel7);
			initializeIV(ivLevel7, 7, 2);
			
			ivLevel8 = (ImageView) this.findViewById(R.id.ivLevel8);
			initializeIV(ivLevel8, 8, 3);
			
			ivLevel9 = (ImageView) this.findViewById(R.id.ivLevel9);
			initializeIV(ivLevel9, 9, 1);
			
			ivLevel10 = (ImageView) this.findViewById(R.id.ivLevel10);
			initializeIV(ivLevel10, 10, 2);
			
			ivLevel11 = (ImageView) this.findViewById(R.id.ivLevel11);
			initializeIV(ivLevel11, 11, 3);
			
			ivLevel12 = (ImageView) this.findViewById(R.id.ivLevel12);
			initializeIV(ivLevel12, 12, 2);
			
			ivLevel13 = (ImageView) this.findViewById(R.id.ivLevel13);
			initializeIV(ivLevel13, 13, 4);
			
			ivLevel14 = (ImageView) this.findViewById(R.id.ivLevel14);
			initializeIV(ivLevel14, 14, 1);
			
			ivLevel15 = (ImageView) this.findViewById(R.id.ivLevel15);
			initializeIV(ivLevel15, 15, 1);
			
			ivLevel16 = (ImageView) this.findViewById(R.id.ivLevel16);
			initializeIV(ivLevel16, 16, 2);
			
			ivLevel17 = (ImageView) this.findViewById(R.id.ivLevel17);
			initializeIV(ivLevel17, 17, 3);
			
			ivLevel18 = (ImageView) this.findViewById(R.id.ivLevel18);
			initializeIV(ivLevel18, 18, 1);
			
			ivLevel19 = (ImageView) this.findViewById(R.id.ivLevel19);
			initializeIV(ivLevel19, 19, 4);
			
			ivLevel20 = (ImageView) this.findViewById(R.id.ivLevel20);
			initializeIV(ivLevel20, 20, 3);
			
			ivLevel21 = (ImageView) this.findViewById(R.id.ivLevel21);
			initializeIV(ivLevel21, 21, 2);
			
			ivLevel22 = (ImageView) this.findViewById(R.id.ivLevel22);
			initializeIV(ivLevel22, 22, 4);
			
			ivLevel23 = (ImageView) this.findViewById(R.id.ivLevel23);
			initializeIV(ivLevel23, 23, 4);
			
			ivLevel24 = (ImageView) this.findViewById(R.id.ivLevel24);
			initializeIV(ivLevel24, 24, 1);
			
			ivLevel25 = (ImageView) this.findViewById(R.id.ivLevel25);
			initializeIV(ivLevel25, 25, 2);
			
		} else if (levelpack == 2) {
			
			ivLevel1 = (ImageView) this.findViewById(R.id.ivLevel1);
			// Global level 26 is the first level of pack 2, which checkLevelCondition treats as
			// unlocked without any stored flag.
			initializeIV(ivLevel1, 26, 3);
			
			ivLevel2 = (ImageView) this.findViewById(R.id.ivLevel2);
			initializeIV(ivLevel2, 27, 2);
			
			ivLevel3 = (ImageView) this.findViewById(R.id.ivLevel3);
			initializeIV(ivLevel3, 28, 3);
			
			ivLevel4 = (ImageView) this.findViewById(R.id.ivLevel4);
			initializeIV(ivLevel4, 29, 1);
			
			ivLevel5 = (ImageView) this.findViewById(R.id.ivLevel5);
			initializeIV(ivLevel5, 30, 4);
			
			ivLevel6 = (ImageView) this.findViewById(R.id.ivLevel6);
			initializeIV(ivLevel6, 31, 3);
			
			ivLevel7 = (ImageView) this.findViewById(R.id.ivLevel7);
			initializeIV(ivLevel7, 32, 1);
			
			ivLevel8 = (ImageView) this.findViewById(R.id.ivLevel8);
			initializeIV(ivLevel8, 33, 4);
			
			ivLevel9 = (ImageView) this.findViewById(R.id.ivLevel9);
			initializeIV(ivLevel9, 34, 2);
			
			ivLevel10 = (ImageView) this.findViewById(R.id.ivLevel10);
			initializeIV(ivLevel10, 35, 3);
			
			ivLevel11 = (ImageView) this.findViewById(R.id.ivLevel11);
			initializeIV(ivLevel11, 36, 2);
			
			ivLevel12 = (ImageView) this.findViewById(R.id.ivLevel12);
			initializeIV(ivLevel12, 37, 1);
			
			ivLevel13 = (ImageView) this.findViewById(R.id.ivLevel13);
			initializeIV(ivLevel13, 38, 4);
			
			ivLevel14 = (ImageView) this.findViewById(R.id.ivLevel14);
			initializeIV(ivLevel14, 39, 2);
			
			ivLevel15 = (ImageView) this.findViewById(R.id.ivLevel15);
			initializeIV(ivLevel15, 40, 1);
			
			ivLevel16 = (ImageView) this.findViewById(R.id.ivLevel16);
			initializeIV(ivLevel16, 41, 2);
			
			ivLevel17 = (ImageView) this.findViewById(R.id.ivLevel17);
			initializeIV(ivLevel17, 42, 1);
			
			ivLevel18 = (ImageView) this.findViewById(R.id.ivLevel18);
			initializeIV(ivLevel18, 43, 3);
			
			ivLevel19 = (ImageView) this.findViewById(R.id.ivLevel19);
			initializeIV(ivLevel19, 44, 3);
			
			ivLevel20 = (ImageView) this.findViewById(R.id.ivLevel20);
			initializeIV(ivLevel20, 45, 4);
			
			ivLevel21 = (ImageView) this.findViewById(R.id.ivLevel21);
			initializeIV(ivLevel21, 46, 1);
			
			ivLevel22 = (ImageView) this.findViewById(R.id.ivLevel22);
			initializeIV(ivLevel22, 47, 3);
			
			ivLevel23 = (ImageView) this.findViewById(R.id.ivLevel23);
			initializeIV(ivLevel23, 48, 4);
			
			ivLevel24 = (ImageView) this.findViewById(R.id.ivLevel24);
			initializeIV(ivLevel24, 49, 2);
			
			ivLevel25 = (ImageView) this.findViewById(R.id.ivLevel25);
			initializeIV(ivLevel25, 50, 4);
			
		}
		
	}
	
	/**
	 * Chooses one of three states for a level button. A completed level gets the _a bitmap of its
	 * colour slot, and an unlocked level gets the plain bitmap of that slot; both become
	 * clickable. Any other level shows level_n and gets no listener, so taps on it never reach
	 * onClick. A colorId outside 1 to 4 matches no case, which leaves the view's current image
	 * unchanged while the listener is still attached.
	 */
	private void initializeIV(ImageView ivBox, int level, int colorId) {
		
		// Completion is tested first, so a finished level shows its completed image whatever the
		// state of the level before it.
		if(checkLevelSucceeded(level)) {
			switch(colorId) {
				case 1:
					drawable = new BitmapDrawable(level1_a);
					ivBox.setImageDrawable(drawable);
					break;
				case 2:
					drawable = new BitmapDrawable(level2_a);
					ivBox.setImageDrawable(drawable);
					break;
				case 3:
					drawable = new BitmapDrawable(level3_a);
					ivBox.setImageDrawable(drawable);
					break;
				case 4:
					drawable = new BitmapDrawable(level4_a);
					ivBox.setImageDrawable(drawable);
					break;
			}
			ivBox.setOnClickListener(this);
		} else if(checkLevelCondition(level)) {
			switch(colorId) {
				case 1:
					drawable = new BitmapDrawable(level1);
					ivBox.setImageDrawable(drawable);
					break;
				case 2:
					drawable = new BitmapDrawable(level2);
					ivBox.setImageDrawable(drawable);
					break;
				case 3:
					drawable = new BitmapDrawable(level3);
					ivBox.setImageDrawable(drawable);
					break;
				case 4:
					drawable = new BitmapDrawable(level4);
					ivBox.setImageDrawable(drawable);
					break;
			}
			ivBox.setOnClickListener(this);
		} else {
			drawable = new BitmapDrawable(level_n);
			ivBox.setImageDrawable(drawable);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent("com.teldatec.kurvesfree.LEVELPACKSELECT");
		startActivity(intent);
		finish();
	}

	/**
	 * Each branch compares the view ID with one grid button and turns the button's position into a
	 * global level with (levelpack-1)*25 + position. For example, ivLevel3 in pack 2 gives 25 + 3
	 * = 28, which matches the level passed to initializeIV for that button. The analytics label is
	 * built from the same number, such as "level28", with an event value of 1.
	 */
	@Override
	public void onClick(View v) {
		
		// Plays the click when the soundOn preference is on (default true), swaps in the pressed
		// back bitmap and opens the level pack screen. This path does not call finish(), so the
		// grid remains beneath the new screen.
		if(v.getId() == R.id.ivBack) {
			
			if(preferences.getBoolean("soundOn", true)) {
				sp.play(geluidje,1,1,0,0,1);
			}
			
			drawable = new BitmapDrawable(back_a);
			ivBack.setImageDrawable(drawable);
			Intent intent = new Intent("com.teldatec.kurvesfree.LEVELPACKSELECT");
			startActivity(intent);
		}
		
		// These are separate ifs rather than else-ifs, but a view has exactly one ID, so at most
		// one branch runs per click.
		if(v.getId() == R.id.ivLevel1) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 1), (long)1);
			startLevel((levelpack-1)*25+1);
		} 
		
		if(v.getId() == R.id.ivLevel2) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 2), (long)1);
			startLevel((levelpack-1)*25+2);
		} 
		
		if(v.getId() == R.id.ivLevel3) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 3), (long)1);
			startLevel((levelpack-1)*25+3);
		} 
		
		if(v.getId() == R.id.ivLevel4) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 4), (long)1);
			startLevel((levelpack-1)*25+4);
		} 
		
		if(v.getId() == R.id.ivLevel5) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 5), (long)1);
			startLevel((levelpack-1)*25+5);
		} 
		
		if(v.getId() == R.id.ivLevel6) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 6), (long)1);
			startLevel((levelpack-1)*25+6);
		} 
		
		if(v.getId() == R.id.ivLevel7) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 7), (long)1);
			startLevel((levelpack-1)*25+7);
		} 
		
		if(v.getId() == R.id.ivLevel8) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 8), (long)1);
			startLevel((levelpack-1)*25+8);
		} 
		
		if(v.getId() == R.id.ivLevel9) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 9), (long)1);
			startLevel((levelpack-1)*25+9);
		} 
		
		if(v.getId() == R.id.ivLevel10) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 10), (long)1);
			startLevel((levelpack-1)*25+10);
		} 
		
		if(v.getId() == R.id.ivLevel11) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 11), (long)1);
			startLevel((levelpack-1)*25+11);
		} 
		
		if(v.getId() == R.id.ivLevel12) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 12), (long)1);
			startLevel((levelpack-1)*25+12);
		} 
		
		if(v.getId() == R.id.ivLevel13) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 13), (long)1);
			startLevel((levelpack-1)*25+13);
		} 
		
		if(v.getId() == R.id.ivLevel14) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 14), (long)1);
			startLevel((levelpack-1)*25+14);
		} 
		
		if(v.getId() == R.id.ivLevel15) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 15), (long)1);
			startLevel((levelpack-1)*25+15);
		} 
		
		if(v.getId() == R.id.ivLevel16) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 16), (long)1);
			startLevel((levelpack-1)*25+16);
		} 
		
		if(v.getId() == R.id.ivLevel17) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 17), (long)1);
			startLevel((levelpack-1)*25+17);
		} 
		
		if(v.getId() == R.id.ivLevel18) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 18), (long)1);
			startLevel((levelpack-1)*25+18);
		} 
		
		if(v.getId() == R.id.ivLevel19) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 19), (long)1);
			startLevel((levelpack-1)*25+19);
		} 
		
		if(v.getId() == R.id.ivLevel20) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 20), (long)1);
			startLevel((levelpack-1)*25+20);
		} 
		
		if(v.getId() == R.id.ivLevel21) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 21), (long)1);
			startLevel((levelpack-1)*25+21);
		} 
		
		if(v.getId() == R.id.ivLevel22) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 22), (long)1);
			startLevel((levelpack-1)*25+22);
		} 
		
		if(v.getId() == R.id.ivLevel23) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 23), (long)1);
			startLevel((levelpack-1)*25+23);
		} 
		
		if(v.getId() == R.id.ivLevel24) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 24), (long)1);
			startLevel((levelpack-1)*25+24);
		} 
		
		if(v.getId() == R.id.ivLevel25) {
			EasyTracker.getTracker().sendEvent("Play", "singleplayer", "level" + ((levelpack-1)*25 + 25), (long)1);
			startLevel((levelpack-1)*25+25);
		}
		
	}
	
	/**
	 * Plays the click sound and stops the menu music only if it is the current track. It then
	 * starts game music with the default preferences and opens the play screen for one player in
	 * single-player mode, passing the global level number under "levelnumber". This activity stays
	 * running underneath the play screen.
	 */
	private void startLevel(int levelnumber) {
		
		if(preferences.getBoolean("soundOn", true)) {
			sp.play(geluidje,1,1,0,0,1);
		}
		
		// The check means only the menu track is stopped here; any other current track is left for
		// MusicManager.start to deal with.
		if(MusicManager.getCurrentMusic() == MusicManager.MUSIC_MENU) {
			MusicManager.stop();
		}
		
		System.out.println("We are going to start the game music");
		
		MusicManager.start(this, MusicManager.MUSIC_GAME,
				PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()));
		
		System.out.println("We started the game music");
		
		Intent intent = new Intent("com.teldatec.kurvesfree.PLAYSCREEN");
		intent.putExtra("playerCount", 1);
		intent.putExtra("playerCount2", 1);
		intent.putExtra("isSinglePlayer", true);
		intent.putExtra("levelnumber", levelnumber);
		startActivity(intent);
	}
	
	// The first level of each pack is always unlocked; others need the previous level completed
	private boolean checkLevelCondition(int levelnumber) {
		// For example, level 27 is unlocked by the key "level26success". Levels 1 and 26 skip the
		// lookup entirely, and a missing key reads as false, which keeps the level locked.
		if(levelnumber != 1 && levelnumber != 26) {
			return preferences.getBoolean("level" + (levelnumber - 1) + "success", false);
		} else {
			return true;
		}
	}
	
	/**
	 * Reads the per-level completion key, such as "level5success" for level 5, and defaults to
	 * false when the level has never been completed.
	 */
	private boolean checkLevelSucceeded(int levelnumber) {
		return preferences.getBoolean("level" + levelnumber + "success", false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the SoundPool and its loaded click sound when the activity is destroyed; sp cannot
		// be played after this.
		sp.release();
	}

}
