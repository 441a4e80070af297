/*
 * Shows a landscape, full-screen settings page and saves each choice straight to the default
 * SharedPreferences. onCreate loads the stored values, draws every option button with its plain
 * bitmap, and then swaps in the "_a" bitmap on the one button that matches the stored value.
 * onClick works on the same two image sets: for any option it repaints the whole group so that
 * only the chosen button shows its "_a" image, commits the new value, and plays a click when sound
 * is enabled. The SoundPool made in onCreate serves every click and is released in onDestroy.
 * Back, Stats and the system back key start other activities by intent action string.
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

import com.teldatec.kurvesfree.sound.MusicManager;
import com.teldatec.kurvesfree.util.BitmapDrawable;
import com.teldatec.kurvesfree.util.DefaultPreferences;
import com.teldatec.kurvesfree.util.ImageCollection;

/**
 * A single onClick serves every clickable button. It tells them apart by view id, so each new
 * button needs both a setOnClickListener call in onCreate and a matching id test in onClick.
 */
public class Settings extends MyActivity implements View.OnClickListener{
	
	// preferences
	SharedPreferences preferences;
	/**
	 * These cached values are read only in onCreate, to pick which button starts highlighted.
	 * Clicks write straight to SharedPreferences and leave these fields as they were loaded.
	 */
	int gfxMode;
	boolean antiAliasing;
	boolean soundOn;
	int roundsCount;
	int turningRadius;
	boolean coins;
	boolean spaces;

	/**
	 * Scratch holder that is reused for every image swap. Each assignment wraps a bitmap in a new
	 * util BitmapDrawable right before it is handed to an ImageView.
	 */
	BitmapDrawable drawable;
	
	// buttons
	Bitmap settings,
			back,
			back_a,
			settings_small,
			settings_small_a,
			settings_mid2,
			settings_mid2_a,
			settings_large,
			settings_large_a,
			settings_3,
			settings_3_a,
			settings_5,
			settings_5_a,
			settings_10,
			settings_10_a,
			settings_default,
			settings_stats,
			settings_off,
			settings_off_a,
			settings_on,
			settings_on_a,
			settings_turningradius,
			rounds,
			settings_removeads,
			settings_low,
			settings_low_a,
			settings_mid,
			settings_mid_a,
			settings_high,
			settings_high_a,
			sound,
			AA,
			GFX,
			arrows1,
			arrows2,
			arrows3,
			arrows4,
			powerups,
			spacesoption;
	/**
	 * The title, arrow and label views (GFX, AA, Sound, turning radius, rounds, powerups, spaces)
	 * only show an image and get no click listener. The option, Defaults, Stats and Back views are
	 * wired to this activity's onClick.
	 */
	ImageView ivSetTitle,
			ivDefaults,
			ivStats,
			ivBack,
			ivSetArrows1,
			ivSetArrows2,
			ivSetArrows3,
			ivSetArrows4,
			ivSetRemoveAds,
	// GFX and GFX off,low,mid,high
			ivGFX,
			ivGFXoff,
			ivGFXlow,
			ivGFXmid,
			ivGFXhigh,
	// AA and AA off and on
			ivAA,
			ivAAoff,
			ivAAon,
	// Sound and sound on,off
			ivSound,
			ivSoundon,
			ivSoundoff,
	// Coins on,off
			ivCoinson,
			ivCoinsoff,
	// power ups and spaces on,off
			ivPowerups,
			ivSpaceson,
			ivSpacesoff,
			ivSpaces,
	// turning radius and small,mid,large
			ivTurningRadius,
			ivTRsmall,
			ivTRmid,
			ivTRlarge,
	// rounds and 3,5,10 rounds
			ivRounds,
			ivRounds3,
			ivRounds5,
			ivRounds10;
	
	// sounds
	SoundPool sp;
	/**
	 * Starts at 0 and is replaced in onCreate by the id that SoundPool.load returns. Every sp.play
	 * call in onClick uses that id.
	 */
	int clickSoundId = 0;

	public Settings() {
		// Hands the menu music constant to the MyActivity constructor. What MyActivity does with
		// it is defined there.
		super(MusicManager.MUSIC_MENU);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Android requires window features to be requested before setContentView, so this call and
        // the full-screen flags must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Fixes the page in landscape, which the layout's button positions are built for.
        super
		.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
        // The layout must be inflated before any findViewById below, or those lookups return null
        // and the later setImageDrawable calls fail.
        setContentView(R.layout.activity_settings); 
        RelativeLayout rlSettings = (RelativeLayout) findViewById(R.id.rlSettings);
        rlSettings.setBackgroundColor(Color.rgb(41, 41, 41));
  
		// setup sound soundPool
		sp = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		// The pool allows up to 8 streams on the music stream. The click is loaded once here and
		// replayed by every button, so its id must be set before any click can arrive.
		clickSoundId = sp.load(this, R.raw.clicks, 1);
		
		// preferences
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// The three int settings fall back to DefaultPreferences constants when no value is
		// stored. The Defaults button in onClick writes these same constants, so both places stay
		// in step.
		gfxMode = preferences.getInt("gfxMode", DefaultPreferences.gfxMode);
		// The boolean settings fall back to literal true. The Defaults branch in onClick also
		// writes true for antiAliasing, soundOn, coins and spaces.
		antiAliasing = preferences.getBoolean("antiAliasing", true);
		soundOn = preferences.getBoolean("soundOn", true);
		roundsCount = preferences.getInt("roundsCount", DefaultPreferences.roundsCount);
		turningRadius = preferences.getInt("turningRadius", DefaultPreferences.turningRadius);
		coins = preferences.getBoolean("coins", true);
		spaces = preferences.getBoolean("spaces", true);
		
		// buttons
	    ivSetTitle = (ImageView) findViewById(R.id.ivSetTitle);
	    // Each image is fetched by name from the shared ImageCollection instance and wrapped for
	    // the view. The same fetch, wrap and set steps repeat for each decorative view below.
	    settings = ImageCollection.getImageCollection().getImage("settings");
		drawable = new BitmapDrawable(settings);
		ivSetTitle.setImageDrawable(drawable);
	    
		ivSetArrows1 = (ImageView) findViewById(R.id.ivSetArrows1);
		// The four arrow images are decoration only and get no listener.
		arrows1 = ImageCollection.getImageCollection().getImage("arrows_1_niet");
		drawable = new BitmapDrawable(arrows1);
		ivSetArrows1.setImageDrawable(drawable);
		
		ivSetArrows2 = (ImageView) findViewById(R.id.ivSetArrows2);
		arrows2 = ImageCollection.getImageCollection().getImage("arrows_2_niet");
		drawable = new BitmapDrawable(arrows2);
		ivSetArrows2.setImageDrawable(drawable);
		
		ivSetArrows3 = (ImageView) findViewById(R.id.ivSetArrows3);
		arrows3 = ImageCollection.getImageCollection().getImage("arrows_3_niet");
		drawable = new BitmapDrawable(arrows3);
		ivSetArrows3.setImageDrawable(drawable);
		
		ivSetArrows4 = (ImageView) findViewById(R.id.ivSetArrows4);
		arrows4 = ImageCollection.getImageCollection().getImage("arrows_4_niet");
		drawable = new BitmapDrawable(arrows4);
		ivSetArrows4.setImageDrawable(drawable);
		
		// The GFX, AA and Sound labels use the layout ids imageViewX, imageViewY and imageViewZ,
		// so the view names here, not the ids, show which label is which.
		ivGFX = (ImageView) findViewById(R.id.imageViewX);
		GFX = ImageCollection.getImageCollection().getImage("settings_gfx");
		drawable = new BitmapDrawable(GFX);
		ivGFX.setImageDrawable(drawable);
		
		ivAA = (ImageView) findViewById(R.id.imageViewY);
		AA = ImageCollection.getImageCollection().getImage("settings_aa");
		drawable = new BitmapDrawable(AA);
		ivAA.setImageDrawable(drawable);

		ivSound = (ImageView) findViewById(R.id.imageViewZ);
		sound = ImageCollection.getImageCollection().getImage("settings_sound");
		drawable = new BitmapDrawable(sound);
		ivSound.setImageDrawable(drawable);
		
		ivTurningRadius = (ImageView) findViewById(R.id.ivTurningRadius);
		settings_turningradius = ImageCollection.getImageCollection().getImage("settings_turningradius");
		drawable = new BitmapDrawable(settings_turningradius);
		ivTurningRadius.setImageDrawable(drawable);
		
		ivRounds = (ImageView) findViewById(R.id.imageViewXX);
		rounds = ImageCollection.getImageCollection().getImage("settings_rounds");
		drawable = new BitmapDrawable(rounds);
		ivRounds.setImageDrawable(drawable);

		ivPowerups = (ImageView) findViewById(R.id.imageViewUU);
		powerups = ImageCollection.getImageCollection().getImage("settings_powerups");
		drawable = new BitmapDrawable(powerups);
		ivPowerups.setImageDrawable(drawable);
		
		ivSpaces = (ImageView) findViewById(R.id.imageViewUUU);
		spacesoption = ImageCollection.getImageCollection().getImage("settings_spaces");
		drawable = new BitmapDrawable(spacesoption);
		ivSpaces.setImageDrawable(drawable);
		
		ivBack = (ImageView) findViewById(R.id.ivBack);
		// Both back images are loaded. onClick shows back_a when Back is tapped, and onResume puts
		// back the plain image when the user returns to this page.
		this.back = ImageCollection.getImageCollection().getImage("back");
		this.back_a = ImageCollection.getImageCollection().getImage("back_a");
		drawable = new BitmapDrawable(this.back);
		ivBack.setImageDrawable(drawable);
		ivBack.setOnClickListener(this);
		
		// get images
		settings_off = ImageCollection.getImageCollection().getImage("settings_off");
		// The plain and "_a" bitmaps are fetched once and shared by several groups. For example,
		// settings_on, settings_off and their "_a" forms serve AA, sound, coins and spaces.
		settings_off_a = ImageCollection.getImageCollection().getImage("settings_off_a");
		settings_low = ImageCollection.getImageCollection().getImage("settings_low");
		settings_low_a = ImageCollection.getImageCollection().getImage("settings_low_a");
		settings_mid = ImageCollection.getImageCollection().getImage("settings_mid");
		settings_mid_a = ImageCollection.getImageCollection().getImage("settings_mid_a");
		settings_high = ImageCollection.getImageCollection().getImage("settings_high");
		settings_high_a = ImageCollection.getImageCollection().getImage("settings_high_a");
		
		settings_on = ImageCollection.getImageCollection().getImage("settings_on");
		settings_on_a = ImageCollection.getImageCollection().getImage("settings_on_a");
		
		settings_3 = ImageCollection.getImageCollection().getImage("settings_3_0");
		settings_3_a = ImageCollection.getImageCollection().getImage("settings_3_a");
		settings_5 = ImageCollection.getImageCollection().getImage("settings_5_0");
		settings_5_a = ImageCollection.getImageCollection().getImage("settings_5_a");
		settings_10 = ImageCollection.getImageCollection().getImage("settings_10_0");
		settings_10_a = ImageCollection.getImageCollection().getImage("settings_10_a");
		
		settings_default = ImageCollection.getImageCollection().getImage("settings_default");
		settings_stats = ImageCollection.getImageCollection().getImage("settings_stats");
		
		settings_small = ImageCollection.getImageCollection().getImage("settings_small");
		settings_small_a = ImageCollection.getImageCollection().getImage("settings_small_a");
		settings_mid2 = ImageCollection.getImageCollection().getImage("settings_mid2");
		settings_mid2_a = ImageCollection.getImageCollection().getImage("settings_mid2_a");
		settings_large = ImageCollection.getImageCollection().getImage("settings_large");
		settings_large_a = ImageCollection.getImageCollection().getImage("settings_large_a");

				
		// GFX off, low, mid and high
		ivGFXoff = (ImageView) findViewById(R.id.ivGFXoff);
		// Each of the four GFX buttons first gets its plain image and a listener. The switch below
		// then highlights the stored mode, so these must come first or the highlight would be
		// overwritten.
		drawable = new BitmapDrawable(settings_off);
		ivGFXoff.setImageDrawable(drawable);
		ivGFXoff.setOnClickListener(this);

		ivGFXlow = (ImageView) findViewById(R.id.ivGFXlow);
		drawable = new BitmapDrawable(settings_low);
		ivGFXlow.setImageDrawable(drawable);
		ivGFXlow.setOnClickListener(this);
		
		ivGFXmid = (ImageView) findViewById(R.id.ivGFXmid);
		drawable = new BitmapDrawable(settings_mid);
		ivGFXmid.setImageDrawable(drawable);
		ivGFXmid.setOnClickListener(this);

		ivGFXhigh = (ImageView) findViewById(R.id.ivGFXhigh);
		drawable = new BitmapDrawable(settings_high);
		ivGFXhigh.setImageDrawable(drawable);
		ivGFXhigh.setOnClickListener(this);
		
		// Stored values 0 to 3 map to off, low, mid and high. For example, gfxMode 2 gives
		// ivGFXmid the settings_mid_a image while the other three stay plain. A value outside 0 to
		// 3 leaves all four plain.
		switch (gfxMode) {
		case 0:
			drawable = new BitmapDrawable(settings_off_a);
			ivGFXoff.setImageDrawable(drawable);
			break;
		case 1:
			drawable = new BitmapDrawable(settings_low_a);
			ivGFXlow.setImageDrawable(drawable);
			break;
		case 2:
			drawable = new BitmapDrawable(settings_mid_a);
			ivGFXmid.setImageDrawable(drawable);
			break;
		case 3:
			drawable = new BitmapDrawable(settings_high_a);
			ivGFXhigh.setImageDrawable(drawable);
			break;
		}
		
		// AA on and off
		ivAAoff = (ImageView) findViewById(R.id.ivAAoff);
		// AA uses the same two-button pattern as the GFX group: both plain, then one highlighted.
		drawable = new BitmapDrawable(settings_off);
		ivAAoff.setImageDrawable(drawable);
		ivAAoff.setOnClickListener(this);
		
		ivAAon = (ImageView) findViewById(R.id.ivAAon);
		drawable = new BitmapDrawable(settings_on);
		ivAAon.setImageDrawable(drawable);
		ivAAon.setOnClickListener(this);

		// If antiAliasing is true, ivAAon shows settings_on_a and ivAAoff keeps settings_off. If
		// it is false, the reverse holds. Exactly one of the two is highlighted.
		if (antiAliasing)
		{
			drawable = new BitmapDrawable(settings_on_a);
			ivAAon.setImageDrawable(drawable);
		}
		else
		{
			drawable = new BitmapDrawable(settings_off_a);
			ivAAoff.setImageDrawable(drawable);
		}
		
		// sound off / on
		ivSoundoff = (ImageView) findViewById(R.id.ivSoundoff);
		// The sound buttons mirror the AA pair and are highlighted from soundOn as read at
		// creation.
		drawable = new BitmapDrawable(settings_off);
		ivSoundoff.setImageDrawable(drawable);
		ivSoundoff.setOnClickListener(this);

		ivSoundon = (ImageView) findViewById(R.id.ivSoundon);
		drawable = new BitmapDrawable(settings_on);
		ivSoundon.setImageDrawable(drawable);
		ivSoundon.setOnClickListener(this);

		if (soundOn)
		{
			drawable = new BitmapDrawable(settings_on_a);
			ivSoundon.setImageDrawable(drawable);
		}
		else
		{
			drawable = new BitmapDrawable(settings_off_a);
			ivSoundoff.setImageDrawable(drawable);
		}
	
		
		// TRsmall, TRmid and TRlarge
		ivTRsmall = (ImageView) findViewById(R.id.ivTRsmall);
		drawable = new BitmapDrawable(settings_small);
		ivTRsmall.setImageDrawable(drawable);
		ivTRsmall.setOnClickListener(this);

		ivTRmid = (ImageView) findViewById(R.id.ivTRmid);
		drawable = new BitmapDrawable(settings_mid2);
		ivTRmid.setImageDrawable(drawable);
		ivTRmid.setOnClickListener(this);
		
		ivTRlarge = (ImageView) findViewById(R.id.ivTRlarge);
		drawable = new BitmapDrawable(settings_large);
		ivTRlarge.setImageDrawable(drawable);
		ivTRlarge.setOnClickListener(this);
		
		// The turning radius uses 1, 2 and 3 for small, mid and large. The mid button has its own
		// settings_mid2 images, separate from the GFX mid images. Any other stored value
		// highlights none of the three.
		switch (turningRadius) {
		case 1:
			drawable = new BitmapDrawable(settings_small_a);
			ivTRsmall.setImageDrawable(drawable);
			break;
		case 2:
			drawable = new BitmapDrawable(settings_mid2_a);
			ivTRmid.setImageDrawable(drawable);
			break;
		case 3:
			drawable = new BitmapDrawable(settings_large_a);
			ivTRlarge.setImageDrawable(drawable);
			break;
		}
		
		// rounds 3,5 or 10
		ivRounds3 = (ImageView) findViewById(R.id.ivRounds3);
		drawable = new BitmapDrawable(settings_3);
		ivRounds3.setImageDrawable(drawable);
		ivRounds3.setOnClickListener(this);

		ivRounds5 = (ImageView) findViewById(R.id.ivRounds5);
		drawable = new BitmapDrawable(settings_5);
		ivRounds5.setImageDrawable(drawable);
		ivRounds5.setOnClickListener(this);
		
		ivRounds10 = (ImageView) findViewById(R.id.ivRounds10);
		drawable = new BitmapDrawable(settings_10);
		ivRounds10.setImageDrawable(drawable);
		ivRounds10.setOnClickListener(this);
		
		// The stored value is the round count itself, not an index. For example, roundsCount 5
		// highlights ivRounds5 with settings_5_a. A value such as 4 matches no case, so no round
		// button is highlighted.
		switch (roundsCount) {
		case 3:
			drawable = new BitmapDrawable(settings_3_a);
			ivRounds3.setImageDrawable(drawable);
			break;
		case 5:
			drawable = new BitmapDrawable(settings_5_a);
			ivRounds5.setImageDrawable(drawable);
			break;
		case 10:
			drawable = new BitmapDrawable(settings_10_a);
			ivRounds10.setImageDrawable(drawable);
			break;
		}
		
		// Defaults and Stats have a single image each and no highlighted state.
		ivDefaults = (ImageView) findViewById(R.id.ivDefaults);
		drawable = new BitmapDrawable(settings_default);
		ivDefaults.setImageDrawable(drawable);
		ivDefaults.setOnClickListener(this);
		
		ivStats = (ImageView) findViewById(R.id.ivStats);
		drawable = new BitmapDrawable(settings_stats);
		ivStats.setImageDrawable(drawable);
		ivStats.setOnClickListener(this);

		// Coins on / off
		ivCoinson = (ImageView) findViewById(R.id.ivCoinson);
		// Coins follow the on/off pair pattern and are highlighted from the coins flag.
		drawable = new BitmapDrawable(settings_on);
		ivCoinson.setImageDrawable(drawable);
		ivCoinson.setOnClickListener(this);

		ivCoinsoff = (ImageView) findViewById(R.id.ivCoinsoff);
		drawable = new BitmapDrawable(settings_off);
		ivCoinsoff.setImageDrawable(drawable);
		ivCoinsoff.setOnClickListener(this);

		if (coins)
		{
			drawable = new BitmapDrawable(settings_on_a);
			ivCoinson.setImageDrawable(drawable);
		}
		else
		{
			drawable = new BitmapDrawable(settings_off_a);
			ivCoinsoff.setImageDrawable(drawable);
		}
		
		
		// Spaces on / off
		ivSpaceson = (ImageView) findViewById(R.id.ivSpaceson);
		// Spaces follow the same on/off pair pattern as coins and are driven by the spaces flag.
		drawable = new BitmapDrawable(settings_on);
		ivSpaceson.setImageDrawable(drawable);
		ivSpaceson.setOnClickListener(this);

		ivSpacesoff = (ImageView) findViewById(R.id.ivSpacesoff);
		drawable = new BitmapDrawable(settings_off);
		ivSpacesoff.setImageDrawable(drawable);
		ivSpacesoff.setOnClickListener(this);
		
		if (spaces)
		{
			drawable = new BitmapDrawable(settings_on_a);
			ivSpaceson.setImageDrawable(drawable);
		}
		else
		{
			drawable = new BitmapDrawable(settings_off_a);
			ivSpacesoff.setImageDrawable(drawable);
		}
		
		
	}

	@Override
	public void onClick(View v) {
		// The branches below are separate if statements, not else-if. Each tests a different id,
		// so a click runs at most one of them. Most branches read soundOn live from preferences,
		// so a sound change made a moment ago applies to the next click.
		if (v.getId() == R.id.ivBack) {
			// play sound
			if (preferences.getBoolean("soundOn", true))
				sp.play(clickSoundId, 1, 1, 0, 0, 1);
			
			// Swaps in back_a before starting the menu. onResume restores the plain image if this
			// activity comes back to the front.
			drawable  = new BitmapDrawable(this.back_a);
			ivBack.setImageDrawable(drawable);
			
			// The menu is started by action string. This branch does not call finish, unlike
			// onBackPressed.
			Intent i = new Intent("com.teldatec.kurvesfree.MENU");
			startActivity(i);
		}	
		
		// button GFX off clicked
		if (v.getId() == R.id.ivGFXoff)
		{
			// play sound
			if (preferences.getBoolean("soundOn", true))
				sp.play(clickSoundId, 1, 1, 0, 0, 1);
			
			// Each GFX branch repaints all four buttons: the clicked one gets its "_a" image and
			// the rest get their plain ones. Without that, the earlier highlight would stay lit.
			drawable  = new BitmapDrawable(settings_off_a);
			ivGFXoff.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_low);
			ivGFXlow.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_mid);
			ivGFXmid.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_high);
			ivGFXhigh.setImageDrawable(drawable);
			
			// The preferences are fetched again before editing. commit writes synchronously, so
			// the new value is on disk before onClick returns.
			preferences = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = preferences.edit();
			// The int written here must match the switch cases in onCreate: 0 off, 1 low, 2 mid, 3
			// high.
			editor.putInt("gfxMode", 0);
			editor.commit();
		}
		// button GFX low clicked
		if (v.getId() == R.id.ivGFXlow)
		{
			// play sound
			if (preferences.getBoolean("soundOn", true))
				sp.play(clickSoundId, 1, 1, 0, 0, 1);
			
			drawable = new BitmapDrawable(settings_off);
			ivGFXoff.setImageDrawable(drawable);
			drawable  = new BitmapDrawable(settings_low_a);
			ivGFXlow.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_mid);
			ivGFXmid.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_high);
			ivGFXhigh.setImageDrawable(drawable);
			
			
			preferences = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = preferences.edit();
			// A stored 1 restores as the low button in onCreate's switch.
			editor.putInt("gfxMode", 1);
			editor.commit();
		}
		// button GFX mid clicked
		if (v.getId() == R.id.ivGFXmid)
		{
			// play sound
			if (preferences.getBoolean("soundOn", true))
				sp.play(clickSoundId, 1, 1, 0, 0, 1);
			
			drawable = new BitmapDrawable(settings_off);
			ivGFXoff.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_low);
			ivGFXlow.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_mid_a);
			ivGFXmid.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_high);
			ivGFXhigh.setImageDrawable(drawable);
		
			preferences = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = preferences.edit();
			// A stored 2 restores as the mid button in onCreate's switch.
			editor.putInt("gfxMode", 2);
			editor.commit();
		}
		// button GFX high clicked
		if (v.getId() == R.id.ivGFXhigh)
		{
			// play sound
			if (preferences.getBoolean("soundOn", true))
				sp.play(clickSoundId, 1, 1, 0, 0, 1);
			
			drawable = new BitmapDrawable(settings_off);
			ivGFXoff.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_low);
			ivGFXlow.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_mid);
			ivGFXmid.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_high_a);
			ivGFXhigh.setImageDrawable(drawable);
		
			preferences = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = preferences.edit();
			// A stored 3 restores as the high button in onCreate's switch.
			editor.putInt("gfxMode", 3);
			editor.commit();
		}
				
		// button AA off clicked	
		if (v.getId() == R.id.ivAAoff)
		{
			// play sound
			if (preferences.getBoolean("soundOn", true))
				sp.play(clickSoundId, 1, 1, 0, 0, 1);
			
			// Highlights AA off and clears AA on, so exactly one of the pair is lit.
			drawable  = new BitmapDrawable(settings_off_a);
			ivAAoff.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_on);
			ivAAon.setImageDrawable(drawable);
	
			preferences = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = preferences.edit();
			// Stores false under antiAliasing, the key onCreate reads to choose which AA button
			// starts highlighted.
			editor.putBoolean("antiAliasing", false);
			editor.commit();
		}
		// button AA on clicked	
		if (v.getId() == R.id.ivAAon)
		{
			// play sound
			if (preferences.getBoolean("soundOn", true))
				sp.play(clickSoundId, 1, 1, 0, 0, 1);
			
			drawable = new BitmapDrawable(settings_off);
			ivAAoff.setImageDrawable(drawable);
			drawable  = new BitmapDrawable(settings_on_a);
			ivAAon.setImageDrawable(drawable);
	
			preferences = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("antiAliasing", true);
			editor.commit();
		}
		
		// button Sound off clicked	
		if (v.getId() == R.id.ivSoundoff)
		{
			// play sound
			sp.play(clickSoundId, 1, 1, 0, 0, 1);
			
			// The click above plays without checking soundOn, and it runs before the flag is set
			// to false, so this button always makes its click.
			drawable  = new BitmapDrawable(settings_off_a);
			ivSoundoff.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_on);
			ivSoundon.setImageDrawable(drawable);
	
			// stop music
			MusicManager.stop();
			
			// The music is stopped before soundOn is written as false. Later clicks test that flag
			// and stay silent.
			preferences = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("soundOn", false);
			editor.commit();
		}
		// button Sound on clicked	
		if (v.getId() == R.id.ivSoundon)
		{
			// No click is played before the write here, because soundOn may still be false at this
			// point.
			drawable = new BitmapDrawable(settings_off);
			ivSoundoff.setImageDrawable(drawable);
			drawable  = new BitmapDrawable(settings_on_a);
			ivSoundon.setImageDrawable(drawable);
		
	
			preferences = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("soundOn", true);
			editor.commit();
			
			// After the commit just above, soundOn reads true, so the click plays.
			if (preferences.getBoolean("soundOn", true))
				sp.play(clickSoundId, 1, 1, 0, 0, 1);
			
			 // This is called after soundOn is committed as true, so the preferences passed to
			 // MusicManager.start already hold the new value.
			 MusicManager.start(this,MusicManager.MUSIC_MENU, preferences);
		}
		
		
		// button TR small clicked	
		if (v.getId() == R.id.ivTRsmall)
		{
			// play sound
			if (preferences.getBoolean("soundOn", true))
				sp.play(clickSoundId, 1, 1, 0, 0, 1);
			
			// The turning radius branches repaint all three buttons the same way the GFX branches
			// do.
			drawable = new BitmapDrawable(settings_small_a);
			ivTRsmall.setImageDrawable(drawable);
			drawable  = new BitmapDrawable(settings_mid2);
			ivTRmid.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_large);
			ivTRlarge.setImageDrawable(drawable);
	
			preferences = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = preferences.edit();
			// Writes 1, which onCreate's turning radius switch maps to the small button. The mid
			// and large branches write 2 and 3.
			editor.putInt("turningRadius", 1);
			editor.commit();
		}
		// button TR mid clicked	
		if (v.getId() == R.id.ivTRmid)
		{
			// play sound
			if (preferences.getBoolean("soundOn", true))
				sp.play(clickSoundId, 1, 1, 0, 0, 1);
			
			drawable = new BitmapDrawable(settings_small);
			ivTRsmall.setImageDrawable(drawable);
			drawable  = new BitmapDrawable(settings_mid2_a);
			ivTRmid.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_large);
			ivTRlarge.setImageDrawable(drawable);
	
			preferences = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("turningRadius", 2);
			editor.commit();
		}
		// button TR large clicked	
		if (v.getId() == R.id.ivTRlarge)
		{
			// play sound
			if (preferences.getBoolean("soundOn", true))
				sp.play(clickSoundId, 1, 1, 0, 0, 1);
			
			drawable = new BitmapDrawable(settings_small);
			ivTRsmall.setImageDrawable(drawable);
			drawable  = new BitmapDrawable(settings_mid2);
			ivTRmid.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_large_a);
			ivTRlarge.setImageDrawable(drawable);
	
			preferences = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("turningRadius", 3);
			editor.commit();
		}
		
		
		// button 3 clicked	
		if (v.getId() == R.id.ivRounds3)
		{
			// play sound
			if (preferences.getBoolean("soundOn", true))
				sp.play(clickSoundId, 1, 1, 0, 0, 1);
			
			// The round branches repaint all three buttons so that only the chosen count shows its
			// "_a" image.
			drawable = new BitmapDrawable(settings_3_a);
			ivRounds3.setImageDrawable(drawable);
			drawable  = new BitmapDrawable(settings_5);
			ivRounds5.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_10);
			ivRounds10.setImageDrawable(drawable);
	
			preferences = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = preferences.edit();
			// Stores the round count itself (3, 5 or 10), the same values onCreate's switch
			// matches.
			editor.putInt("roundsCount", 3);
			editor.commit();
		}
		// button 5 clicked	
		if (v.getId() == R.id.ivRounds5)
		{
			// play sound
			if (preferences.getBoolean("soundOn", true))
				sp.play(clickSoundId, 1, 1, 0, 0, 1);
			
			drawable = new BitmapDrawable(settings_3);
			ivRounds3.setImageDrawable(drawable);
			drawable  = new BitmapDrawable(settings_5_a);
			ivRounds5.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_10);
			ivRounds10.setImageDrawable(drawable);
	
			preferences = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("roundsCount", 5);
			editor.commit();
		}
		// button 10 clicked	
		if (v.getId() == R.id.ivRounds10)
		{
			// play sound
			if (preferences.getBoolean("soundOn", true))
				sp.play(clickSoundId, 1, 1, 0, 0, 1);
			
			drawable = new BitmapDrawable(settings_3);
			ivRounds3.setImageDrawable(drawable);
			drawable  = new BitmapDrawable(settings_5);
			ivRounds5.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_10_a);
			ivRounds10.setImageDrawable(drawable);
	
			preferences = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("roundsCount", 10);
			editor.commit();
		}
		
		// button Defaults clicked
		if (v.getId() == R.id.ivDefaults)
		{
			// Preferences are reloaded before the soundOn check, so the click follows the stored
			// flag even if it was just turned off.
			preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			if (preferences.getBoolean("soundOn", true)) {
				sp.play(clickSoundId, 1, 1, 0, 0, 1);
			}
			
			
			// The highlighted buttons must match the values written below: GFX low, AA on,
			// sound on, 3 rounds, large radius, coins on, spaces on. Change both places together.
			drawable = new BitmapDrawable(settings_off);
			// All seven groups are repainted by hand here instead of being read back from the
			// values written below.
			ivGFXoff.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_low_a);
			ivGFXlow.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_mid);
			ivGFXmid.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_high);
			ivGFXhigh.setImageDrawable(drawable);
			
			drawable = new BitmapDrawable(settings_off);
			ivAAoff.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_on_a);
			ivAAon.setImageDrawable(drawable);
			
			drawable = new BitmapDrawable(settings_off);
			ivSoundoff.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_on_a);
			ivSoundon.setImageDrawable(drawable);
			
			drawable = new BitmapDrawable(settings_3_a);
			ivRounds3.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_5);
			ivRounds5.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_10);
			ivRounds10.setImageDrawable(drawable);

			drawable = new BitmapDrawable(settings_small);
			ivTRsmall.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_mid2);
			ivTRmid.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_large_a);
			ivTRlarge.setImageDrawable(drawable);
			
			drawable = new BitmapDrawable(settings_off);
			ivCoinsoff.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_on_a);
			ivCoinson.setImageDrawable(drawable);
			
			drawable = new BitmapDrawable(settings_off);
			ivSpacesoff.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_on_a);
			ivSpaceson.setImageDrawable(drawable);
			
			
			
			// set new settings		
			SharedPreferences.Editor editor = preferences.edit();
			// All seven keys go through one editor and a single commit. The ints come from
			// DefaultPreferences and the four booleans are literal true.
			editor.putInt("gfxMode", DefaultPreferences.gfxMode);
			editor.putBoolean("antiAliasing", true);
			editor.putInt("roundsCount", DefaultPreferences.roundsCount);
			editor.putInt("turningRadius", DefaultPreferences.turningRadius);
			editor.putBoolean("soundOn", true);
			editor.putBoolean("coins", true);
			editor.putBoolean("spaces", true);
			editor.commit();
			// start music in case it was stopped
			MusicManager.start(this, MusicManager.MUSIC_MENU, preferences);
			
			
			// Resets the Defaults button to its one image. It has no "_a" state.
			drawable= new BitmapDrawable(settings_default);
			ivDefaults.setImageDrawable(drawable);
		}
		
		// button stats clicked
		if (v.getId() == R.id.ivStats)
		{
			// play sound
			if (preferences.getBoolean("soundOn", true))
				sp.play(clickSoundId, 1, 1, 0, 0, 1);
			
			// Opens the stats page by action string and keeps this activity on the back stack.
			Intent i = new Intent("com.teldatec.kurvesfree.STATS");
			startActivity(i);
		}
		
		// button coins off clicked	
		if (v.getId() == R.id.ivCoinsoff)
		{
			// play sound
			if (preferences.getBoolean("soundOn", true))
				sp.play(clickSoundId, 1, 1, 0, 0, 1);
			
			// Highlights coins off and clears coins on, so only one of the pair is lit.
			drawable  = new BitmapDrawable(settings_off_a);
			ivCoinsoff.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_on);
			ivCoinson.setImageDrawable(drawable);
	
			preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = preferences.edit();
			// Stores false under coins, the key onCreate reads to choose the starting highlight.
			editor.putBoolean("coins", false);
			editor.commit();
		}
		// button coins on clicked	
		if (v.getId() == R.id.ivCoinson)
		{
			// play sound
			if (preferences.getBoolean("soundOn", true))
				sp.play(clickSoundId, 1, 1, 0, 0, 1);
			
			drawable = new BitmapDrawable(settings_off);
			ivCoinsoff.setImageDrawable(drawable);
			drawable  = new BitmapDrawable(settings_on_a);
			ivCoinson.setImageDrawable(drawable);
	
			preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("coins", true);
			editor.commit();
		}
			
		// button spaces off clicked	
		if (v.getId() == R.id.ivSpacesoff)
		{
			// play sound
			if (preferences.getBoolean("soundOn", true))
				sp.play(clickSoundId, 1, 1, 0, 0, 1);
			
			// Highlights spaces off and clears spaces on, so only one of the pair is lit.
			drawable  = new BitmapDrawable(settings_off_a);
			ivSpacesoff.setImageDrawable(drawable);
			drawable = new BitmapDrawable(settings_on);
			ivSpaceson.setImageDrawable(drawable);
	
			preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = preferences.edit();
			// Stores false under spaces, the key onCreate reads for the spaces pair.
			editor.putBoolean("spaces", false);
			editor.commit();
		}
		// button spaces on clicked	
		if (v.getId() == R.id.ivSpaceson)
		{
			// play sound
			if (preferences.getBoolean("soundOn", true))
				sp.play(clickSoundId, 1, 1, 0, 0, 1);
			
			drawable = new BitmapDrawable(settings_off);
			ivSpacesoff.setImageDrawable(drawable);
			drawable  = new BitmapDrawable(settings_on_a);
			ivSpaceson.setImageDrawable(drawable);
	
			preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("spaces", true);
			editor.commit();
		}
		
		// This branch only plays the click. It changes no preference and starts no activity.
		if (v.getId() == R.id.ivSetRemoveAds)
		{
			// play sound
			if (preferences.getBoolean("soundOn", true))
				sp.play(clickSoundId, 1, 1, 0, 0, 1);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Restores the plain back image on every resume, including the first one after onCreate.
		// This undoes the back_a swap that the Back branch made before leaving.
		drawable  = new BitmapDrawable(this.back);
		ivBack.setImageDrawable(drawable);
	}

	@Override
	public void onBackPressed() {
		// After the default back handling runs, the menu is started by action string and this
		// activity is finished. The hardware back key therefore also leads to the menu.
		super.onBackPressed();
		Intent i = new Intent("com.teldatec.kurvesfree.MENU");
		startActivity(i);
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pool is released after super.onDestroy to free its loaded sounds. No click can play
		// after this.
		sp.release();
	}

}
