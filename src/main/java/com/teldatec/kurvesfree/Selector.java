/*
 * Lets players choose which of four colours join a game, and then starts the game or goes back to
 * the game picker. onCreate loads sprites from ImageCollection, builds a looping animation for
 * each colour's selector box and, when the intent's "oldPage" extra is "results", replays the
 * earlier picks from the intent extras. onClick toggles a colour's active flag and playerCount,
 * swaps that colour's images, and draws the start button as selectknop_1 once two or more colours
 * are active. Pressing start with at least two players switches to game music and sends every flag
 * and the count to PLAYSCREEN. Back, by button or key, opens PICKGAME, and onResume resets the
 * button images.
 */
package com.teldatec.kurvesfree;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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

/**
 * One instance handles taps on all ten image views, so onClick tells them apart only by view id.
 */
public class Selector extends MyActivity implements View.OnClickListener
{	
    // Player knoppen sprites
    Bitmap arrows1n;
    /**
     * The ..._n arrow of each colour, loaded from an "_niet" image, is shown while that colour is
     * not selected. The ..._b arrow, loaded from an "_both" image, is shown while it is selected.
     */
    Bitmap arrows1b;
    Bitmap arrows2n;
    Bitmap arrows2b;
    Bitmap arrows3n;
    Bitmap arrows3b;
    Bitmap arrows4n;
    Bitmap arrows4b;
	
    // Selector box sprites
    Bitmap redSelector0, redSelector1, redSelector2, redSelector3, redSelectora;
    /**
     * Frames 0 to 3 of each colour make up its looping box animation. Frame 0 is also the still
     * image after a deselect, and the "a" bitmap is the still image while the colour is selected.
     */
    Bitmap blueSelector0, blueSelector1, blueSelector2, blueSelector3, blueSelectora;
    Bitmap greenSelector0, greenSelector1, greenSelector2, greenSelector3, greenSelectora;
    Bitmap yellowSelector0, yellowSelector1, yellowSelector2, yellowSelector3, yellowSelectora;
    
    // Start button sprites
    Bitmap selectknop_0, selectknop_1, selectknop_a;

    // Back button sprites
    Bitmap back, back_a;
    
    // Selector box animation
    AnimationDrawable redAnimation;
    /**
     * Each animation loops four frames of 200 ms, so one cycle takes 800 ms. It is stopped when
     * its colour becomes selected, either by a tap or by the restore from Results.
     */
    AnimationDrawable blueAnimation;
    AnimationDrawable greenAnimation;
    AnimationDrawable yellowAnimation;
	
    // Is a Player active ?
    boolean redActive, blueActive, yellowActive, greenActive;
    
    // keeps track of how many players are active
    int playerCount;

    /**
     * A scratch reference that is overwritten before every setImageDrawable call; each view keeps
     * the drawable it was handed, so reusing the field does not change images already shown.
     */
    BitmapDrawable drawable;

	// Knoppen
	ImageView ivRed, ivBlue, ivGreen, ivYellow, ivStart, ivBack;
	/**
	 * The arrow view and the selector view of one colour lead to the same branch of onClick, so
	 * tapping either one toggles that colour.
	 */
	ImageView ivSelectorRed, ivSelectorBlue, ivSelectorGreen, ivSelectorYellow;
	
	// Sound
	SoundPool sp;
	/**
	 * Sound IDs returned by SoundPool.load; they stay 0 until onCreate has run.
	 */
	int geluidje = 0;
	/**
	 * Played only by the back button; every colour tap plays geluidje.
	 */
	int geluidje2 = 0;
	
	// Get the old Bundle
	Bundle extras;
	
	// check sound preference
	SharedPreferences preferences;

	public Selector()
	{
		super(MusicManager.MUSIC_MENU);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	    // The title feature must be requested before setContentView below, because Android rejects
	    // window feature requests once content has been added.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Locks this screen to landscape, whatever the device orientation is.
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

	    setContentView(R.layout.activity_selector);
	    
	    // Set background color
	    final RelativeLayout rlLayout = (RelativeLayout) findViewById(R.id.rlLayout);
	    // Paints the root layout a dark grey (41, 41, 41) behind all the sprites.
	    rlLayout.setBackgroundColor(Color.rgb(41,41,41));
	    
	    
	    // Get sound
		sp = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		// The pool plays up to 8 streams at once on the music stream. load works asynchronously
		// and returns the ID that play takes later.
		geluidje = sp.load(this, R.raw.button, 1);
		geluidje2 = sp.load(this, R.raw.clicks, 1);
		
		// Get the bundle
		extras = getIntent().getExtras();
	
	    
	    // Instantiate the Knoppen
	    ivRed = (ImageView) findViewById(R.id.ivRed);
	    // The arrow views start in their "_niet" state just below, because no colour is active
	    // until the Results restore or a tap changes that.
	    ivRed.setOnClickListener(this);
	    ivBlue = (ImageView) findViewById(R.id.ivBlue);
	    ivBlue.setOnClickListener(this);
	    ivGreen = (ImageView) findViewById(R.id.ivGreen);
	    ivGreen.setOnClickListener(this);
	    ivYellow = (ImageView) findViewById(R.id.ivYellow);
	    ivYellow.setOnClickListener(this);
	    
	    // Set booleans
	    yellowActive = false;
	    // Together with playerCount these flags are the only selection state. Every path that
	    // flips one of them also adds 1 to playerCount or takes 1 from it.
	    greenActive = false;
	    blueActive = false;
	    redActive = false;
	    
	    // Get the sprites
	    arrows1n = ImageCollection.getImageCollection().getImage("arrows_1_niet");
	    arrows2n = ImageCollection.getImageCollection().getImage("arrows_2_niet");
	    arrows3n = ImageCollection.getImageCollection().getImage("arrows_3_niet");
	    arrows4n = ImageCollection.getImageCollection().getImage("arrows_4_niet");
	    
	    // Set the images
	    drawable = new BitmapDrawable(arrows1n);
	    // Each view gets its own BitmapDrawable wrapper, even though the drawable field is
	    // reassigned between calls.
	    ivRed.setImageDrawable(drawable);
	    drawable = new BitmapDrawable(arrows2n);
	    ivBlue.setImageDrawable(drawable);
	    drawable = new BitmapDrawable(arrows3n);
	    ivGreen.setImageDrawable(drawable);
	    drawable = new BitmapDrawable(arrows4n);
	    ivYellow.setImageDrawable(drawable);
	    
	    // Selector red
	    ivSelectorRed = (ImageView) findViewById(R.id.ivSelectorRed);
	    ivSelectorRed.setOnClickListener(this);
	    redSelector0 = ImageCollection.getImageCollection().getImage("selector_1_0");
	    redSelector1 = ImageCollection.getImageCollection().getImage("selector_1_1");
	    redSelector2 = ImageCollection.getImageCollection().getImage("selector_1_2");
	    redSelector3 = ImageCollection.getImageCollection().getImage("selector_1_3");
	    
	    // The red box animation is built from frames 0 to 3, each shown for 200 ms.
	    redAnimation = new AnimationDrawable();
	    Drawable firstFrame = new BitmapDrawable(redSelector0);
	    redAnimation.addFrame(firstFrame, 200); 
	    Drawable frame = new BitmapDrawable(redSelector1);
	    redAnimation.addFrame(frame, 200);
	    frame = new BitmapDrawable(redSelector2);
	    redAnimation.addFrame(frame, 200);
	    frame = new BitmapDrawable(redSelector3);
	    redAnimation.addFrame(frame, 200);
	    // setOneShot(false) makes the animation loop until stop() is called on selection.
	    redAnimation.setOneShot(false);
	    
	    // Start animation
	    if (firstFrame.getMinimumHeight() != 0)
	    {
	    	// Set the animation
	    	ivSelectorRed.setBackgroundDrawable(redAnimation);
	        // This path runs only when the first frame reports a nonzero minimum height. The
	        // animation is the view's background, so the still image set later on selection or
	        // deselection is drawn on top of it.
	        redAnimation.start();
	    }
	    else
	    {
	    	// Fallback when the first frame has no height: the first red bitmap is shown as a
	    	// plain still image, and no animation is attached.
	    	drawable = new BitmapDrawable(redSelector0);
	    	ivSelectorRed.setImageDrawable(drawable);
	    }

	    
	    // Select blue
	    ivSelectorBlue = (ImageView) findViewById(R.id.ivSelectorBlue);
	    // Blue, green and yellow repeat the red setup with the "selector_2", "selector_3" and
	    // "selector_4" images.
	    ivSelectorBlue.setOnClickListener(this);
	    blueSelector0 = ImageCollection.getImageCollection().getImage("selector_2_0");
	    blueSelector1 = ImageCollection.getImageCollection().getImage("selector_2_1");
	    blueSelector2 = ImageCollection.getImageCollection().getImage("selector_2_2");
	    blueSelector3 = ImageCollection.getImageCollection().getImage("selector_2_3");
	    
	    // The same four-frame, 200 ms, looping animation as red.
	    blueAnimation = new AnimationDrawable();
	    firstFrame = new BitmapDrawable(blueSelector0);
	    blueAnimation.addFrame(firstFrame, 200); 
	    frame = new BitmapDrawable(blueSelector1);
	    blueAnimation.addFrame(frame, 200);
	    frame = new BitmapDrawable(blueSelector2);
	    blueAnimation.addFrame(frame, 200);
	    frame = new BitmapDrawable(blueSelector3);
	    blueAnimation.addFrame(frame, 200);
	    blueAnimation.setOneShot(false);
	    
	    // Start animation
	    if (firstFrame.getMinimumHeight() != 0)
	    {
	    	// Set the animation
	    	ivSelectorBlue.setBackgroundDrawable(blueAnimation);
	        blueAnimation.start();
	    }
	    else
	    {
	    	drawable = new BitmapDrawable(blueSelector0);
	    	ivSelectorBlue.setImageDrawable(drawable);
	    }

	    
	    // Selector green
	    ivSelectorGreen = (ImageView) findViewById(R.id.ivSelectorGreen);
	    // Green uses the "selector_3_*" images for its box.
	    ivSelectorGreen.setOnClickListener(this);
	    greenSelector0 = ImageCollection.getImageCollection().getImage("selector_3_0");
	    greenSelector1 = ImageCollection.getImageCollection().getImage("selector_3_1");
	    greenSelector2 = ImageCollection.getImageCollection().getImage("selector_3_2");
	    greenSelector3 = ImageCollection.getImageCollection().getImage("selector_3_3");
	    
	    // The same four-frame, 200 ms, looping animation as red.
	    greenAnimation = new AnimationDrawable();
	    firstFrame = new BitmapDrawable(greenSelector0);
	    greenAnimation.addFrame(firstFrame, 200); 
	    frame = new BitmapDrawable(greenSelector1);
	    greenAnimation.addFrame(frame, 200);
	    frame = new BitmapDrawable(greenSelector2);
	    greenAnimation.addFrame(frame, 200);
	    frame = new BitmapDrawable(greenSelector3);
	    greenAnimation.addFrame(frame, 200);
	    greenAnimation.setOneShot(false);
	    
	    // Start animation
	    if (firstFrame.getMinimumHeight() != 0)
	    {
	    	// Set the animation
	    	ivSelectorGreen.setBackgroundDrawable(greenAnimation);
	        greenAnimation.start();
	    }
	    else
	    {
	    	drawable = new BitmapDrawable(greenSelector0);
	    	ivSelectorGreen.setImageDrawable(drawable);
	    }

	    
	    // Selector yellow
	    ivSelectorYellow = (ImageView) findViewById(R.id.ivSelectorYellow);
	    // Yellow uses the "selector_4_*" images for its box.
	    ivSelectorYellow.setOnClickListener(this);
	    yellowSelector0 = ImageCollection.getImageCollection().getImage("selector_4_0");
	    yellowSelector1 = ImageCollection.getImageCollection().getImage("selector_4_1");
	    yellowSelector2 = ImageCollection.getImageCollection().getImage("selector_4_2");
	    yellowSelector3 = ImageCollection.getImageCollection().getImage("selector_4_3");
	    
	    // The same four-frame, 200 ms, looping animation as red.
	    yellowAnimation = new AnimationDrawable();
	    firstFrame = new BitmapDrawable(yellowSelector0);
	    yellowAnimation.addFrame(firstFrame, 200); 
	    frame = new BitmapDrawable(yellowSelector1);
	    yellowAnimation.addFrame(frame, 200);
	    frame = new BitmapDrawable(yellowSelector2);
	    yellowAnimation.addFrame(frame, 200);
	    frame = new BitmapDrawable(yellowSelector3);
	    yellowAnimation.addFrame(frame, 200);
	    yellowAnimation.setOneShot(false);
	    
	    // Start animation
	    if (firstFrame.getMinimumHeight() != 0)
	    {
	    	// Set the animation
	    	ivSelectorYellow.setBackgroundDrawable(yellowAnimation);
	        yellowAnimation.start();
	    }
	    else
	    {
	    	drawable = new BitmapDrawable(yellowSelector0);
	    	ivSelectorYellow.setImageDrawable(drawable);
	    }
	    
	    
	    // Start button
	    playerCount = 0;
	    // playerCount is set to 0 just above, before the Results restore below counts the
	    // returning players.
	    ivStart = (ImageView) findViewById(R.id.ivStart);
	    selectknop_0 = ImageCollection.getImageCollection().getImage("selectknop_0");
	    selectknop_1 = ImageCollection.getImageCollection().getImage("selectknop_1");
	    selectknop_a = ImageCollection.getImageCollection().getImage("selectknop_a");
	    drawable = new BitmapDrawable(selectknop_0);
	    // selectknop_0 is the image for fewer than two players, which is the state at this point.
	    ivStart.setImageDrawable(drawable);
	    ivStart.setOnClickListener(this);
	    
	    
	    // Get active arrows
	    arrows1b = ImageCollection.getImageCollection().getImage("arrows_1_both");
	    // The selected-state images are loaded before the restore block, because that block draws
	    // them straight away.
	    arrows2b = ImageCollection.getImageCollection().getImage("arrows_2_both");
	    arrows3b = ImageCollection.getImageCollection().getImage("arrows_3_both");
	    arrows4b = ImageCollection.getImageCollection().getImage("arrows_4_both");
	    
	    // Get active selector boxes
	    redSelectora = ImageCollection.getImageCollection().getImage("selector_1_a");
	    blueSelectora = ImageCollection.getImageCollection().getImage("selector_2_a");
	    greenSelectora = ImageCollection.getImageCollection().getImage("selector_3_a");
	    yellowSelectora = ImageCollection.getImageCollection().getImage("selector_4_a");
	    
	    // Check if you came from Results
	    if 	(extras.getString("oldPage").contentEquals("results"))
	    {
	    	// Now we set the booleans from Results
	    	if (extras.getBoolean("redActive"))
	    	{
	    		// Set the correct images and prepare the Select box
		        drawable = new BitmapDrawable(arrows1b);
		    	// Repeats the select branch of onClick for a colour that was active when Results
		    	// was opened, but plays no sound. For example, red and green active gives
		    	// playerCount 2 and the selectknop_1 image.
		    	ivRed.setImageDrawable(drawable);
		    	redActive = true;
			    redAnimation.stop();
			    drawable = new BitmapDrawable(redSelectora);
			    ivSelectorRed.setImageDrawable(drawable);
			    playerCount++;
			    // Checked after each restored colour, so with red and blue active the start image
			    // changes when blue is counted.
			    if (playerCount >= 2)
			    {
				    drawable = new BitmapDrawable(selectknop_1);
				    ivStart.setImageDrawable(drawable);
			    }
	    	}
	    	// Blue is restored the same way, and so are green and yellow below.
	    	if (extras.getBoolean("blueActive"))
	    	{
	    		// Set the correct images and prepare the Select box
		        drawable = new BitmapDrawable(arrows2b);
		    	ivBlue.setImageDrawable(drawable);
		    	blueActive = true;
			    blueAnimation.stop();
			    drawable = new BitmapDrawable(blueSelectora);
			    ivSelectorBlue.setImageDrawable(drawable);
			    playerCount++;
			    if (playerCount >= 2)
			    {
				    drawable = new BitmapDrawable(selectknop_1);
				    ivStart.setImageDrawable(drawable);
			    }
	    	}
	    	// Green uses arrows3b and greenSelectora.
	    	if (extras.getBoolean("greenActive"))
	    	{
	    		// Set the correct images and prepare the Select box
		        drawable = new BitmapDrawable(arrows3b);
		    	ivGreen.setImageDrawable(drawable);
		    	greenActive = true;
			    greenAnimation.stop();
			    drawable = new BitmapDrawable(greenSelectora);
			    ivSelectorGreen.setImageDrawable(drawable);
			    playerCount++;
			    if (playerCount >= 2)
			    {
				    drawable = new BitmapDrawable(selectknop_1);
				    ivStart.setImageDrawable(drawable);
			    }
	    	}
	    	// Yellow uses arrows4b and yellowSelectora.
	    	if (extras.getBoolean("yellowActive"))
	    	{
	    		// Set the correct images and prepare the Select box
		        drawable = new BitmapDrawable(arrows4b);
		    	ivYellow.setImageDrawable(drawable);
		    	yellowActive = true;
			    yellowAnimation.stop();
			    drawable = new BitmapDrawable(yellowSelectora);
			    ivSelectorYellow.setImageDrawable(drawable);
			    playerCount++;
			    if (playerCount >= 2)
			    {
				    drawable = new BitmapDrawable(selectknop_1);
				    ivStart.setImageDrawable(drawable);
			    }
	    	}
	    }
	    	
	      
	    // Back button
	    ivBack = (ImageView) findViewById(R.id.ivBack);
	    // back_a is shown while a back tap is handled, and onResume puts back the plain back
	    // image.
	    back = ImageCollection.getImageCollection().getImage("back");
	    back_a = ImageCollection.getImageCollection().getImage("back_a");
	    drawable = new BitmapDrawable(back);
	    ivBack.setImageDrawable(drawable);
		ivBack.setOnClickListener(this);
		
	    // Check preferences for Sound
	    preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
	}
	
	// Function to check which box is pressed
	@Override
	public void onClick(View v)
	{
		// Check if pressed Red Box
		if (v.getId() == R.id.ivSelectorRed || v.getId() == R.id.ivRed) 
		{
			// Each colour check is its own if, and a view matches only one id. A red tap toggles
			// red: for example, with playerCount 2, deselecting red leaves 1 and the start button
			// goes back to selectknop_0.
			if (redActive)
			{
				// Use the global check
				if (preferences.getBoolean("soundOn", true)){ sp.play(geluidje, 1, 1, 0, 0, 1); }
				
				// Deselect: the plain arrow comes back and frame 0 is drawn as a still image over
				// the stopped animation.
				drawable = new BitmapDrawable(arrows1n);
			    ivRed.setImageDrawable(drawable);
			    // Set the new image for deselect
			    drawable = new BitmapDrawable(redSelector0);
			    ivSelectorRed.setImageDrawable(drawable);
			    redActive = false;
			    playerCount--;
			    // Once fewer than two players remain, pressing start is ignored, and this image
			    // shows that.
			    if (playerCount < 2)
			    {
				    drawable = new BitmapDrawable(selectknop_0);
				    ivStart.setImageDrawable(drawable);
			    }
			}
			else
			{
				// Use the global check
				if (preferences.getBoolean("soundOn", true)){ sp.play(geluidje, 1, 1, 0, 0, 1); }
				
				// Select: the "both" arrow and the active box image are shown.
				drawable = new BitmapDrawable(arrows1b);
		    	ivRed.setImageDrawable(drawable);
			    // The animation is stopped first, so the looping background no longer changes
			    // under the still active box image.
			    redAnimation.stop();
			    drawable = new BitmapDrawable(redSelectora);
			    ivSelectorRed.setImageDrawable(drawable);
			    redActive = true;
			    playerCount++;
			    // The start image changes exactly when the count reaches 2 and stays the same for
			    // 3 and 4.
			    if (playerCount >= 2)
			    {
				    drawable = new BitmapDrawable(selectknop_1);
				    ivStart.setImageDrawable(drawable);
			    }
			}
		}
		
		// Check if pressed Blue Box
		if (v.getId() == R.id.ivSelectorBlue || v.getId() == R.id.ivBlue)
		{
			// Blue toggles with the same steps as red.
			if (blueActive)
			{
				// Use the global check
				if (preferences.getBoolean("soundOn", true)){ sp.play(geluidje, 1, 1, 0, 0, 1); }
				
				drawable = new BitmapDrawable(arrows2n);
			    ivBlue.setImageDrawable(drawable);
			    // Set the new image for deselect
			    drawable = new BitmapDrawable(blueSelector0);
			    ivSelectorBlue.setImageDrawable(drawable);
			    blueActive = false;
			    playerCount--;
			    if (playerCount < 2)
			    {
				    drawable = new BitmapDrawable(selectknop_0);
				    ivStart.setImageDrawable(drawable);
			    }
			}
			else
			{
				// Use the global check
				if (preferences.getBoolean("soundOn", true)){ sp.play(geluidje, 1, 1, 0, 0, 1); }
				
				drawable = new BitmapDrawable(arrows2b);
		    	ivBlue.setImageDrawable(drawable);
			    blueAnimation.stop();
			    drawable = new BitmapDrawable(blueSelectora);
			    ivSelectorBlue.setImageDrawable(drawable);
			    blueActive = true;
			    playerCount++;
			    if (playerCount >= 2)
			    {
				    drawable = new BitmapDrawable(selectknop_1);
				    ivStart.setImageDrawable(drawable);
			    }
			}
		}
		
		// Check if pressed Green Box
		if (v.getId() == R.id.ivSelectorGreen || v.getId() == R.id.ivGreen)
		{
			// Green toggles with the same steps as red.
			if (greenActive)
			{
				// Use the global check
				if (preferences.getBoolean("soundOn", true)){ sp.play(geluidje, 1, 1, 0, 0, 1); }
				
				drawable = new BitmapDrawable(arrows3n);
			    ivGreen.setImageDrawable(drawable);
			    // Set the new image for deselect
			    drawable = new BitmapDrawable(greenSelector0);
			    ivSelectorGreen.setImageDrawable(drawable);
			    greenActive = false;
			    playerCount--;
			    if (playerCount < 2)
			    {
				    drawable = new BitmapDrawable(selectknop_0);
				    ivStart.setImageDrawable(drawable);
			    }
			}
			else
			{
				// Use the global check
				if (preferences.getBoolean("soundOn", true)){ sp.play(geluidje, 1, 1, 0, 0, 1); }
				
				drawable = new BitmapDrawable(arrows3b);
		    	ivGreen.setImageDrawable(drawable);
			    greenAnimation.stop();
			    drawable = new BitmapDrawable(greenSelectora);
			    ivSelectorGreen.setImageDrawable(drawable);
			    greenActive = true;
			    playerCount++;
			    if (playerCount >= 2)
			    {
				    drawable = new BitmapDrawable(selectknop_1);
				    ivStart.setImageDrawable(drawable);
			    }
			}
		}
		
		// Check if pressed Yellow Box
		if (v.getId() == R.id.ivSelectorYellow || v.getId() == R.id.ivYellow) 
		{
			// Yellow toggles with the same steps as red.
			if (yellowActive)	
			{
				// Use the global check
				if (preferences.getBoolean("soundOn", true)){ sp.play(geluidje, 1, 1, 0, 0, 1); }
				drawable = new BitmapDrawable(arrows4n);
			    ivYellow.setImageDrawable(drawable);
			    // Set the new image for deselect
			    drawable = new BitmapDrawable(yellowSelector0);
			    ivSelectorYellow.setImageDrawable(drawable);
			    yellowActive = false;
			    playerCount--;
			    if (playerCount < 2)
			    {
				    drawable = new BitmapDrawable(selectknop_0);
				    ivStart.setImageDrawable(drawable);
			    }
			}
			else
			{
				// Use the global check
				if (preferences.getBoolean("soundOn", true)){ sp.play(geluidje, 1, 1, 0, 0, 1); }
				
				drawable = new BitmapDrawable(arrows4b);
		    	ivYellow.setImageDrawable(drawable);
			    yellowAnimation.stop();
			    drawable = new BitmapDrawable(yellowSelectora);
			    ivSelectorYellow.setImageDrawable(drawable);
			    yellowActive = true;	
			    playerCount++;
			    if (playerCount >= 2)
			    {
				    drawable = new BitmapDrawable(selectknop_1);
				    ivStart.setImageDrawable(drawable);
			    }
			}
		}
		
		// Check if we have a start situation
		if (v.getId() == R.id.ivStart && playerCount >= 2)
		{
		    // Start works only when playerCount is at least 2. With fewer players the tap falls
		    // through and changes nothing.
		    drawable = new BitmapDrawable(selectknop_a);
		    ivStart.setImageDrawable(drawable);
		    
			// Stop the menu music
			if (MusicManager.getCurrentMusic() == MusicManager.MUSIC_MENU)
				MusicManager.stop();
		
			// Menu music is stopped only when it is the current track, and game music is then
			// started with the user's shared preferences.
			System.out.println("We are going to start the game music");
			MusicManager.start(this, MusicManager.MUSIC_GAME, PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
			
			System.out.println("We started the game music");
			// Sends one analytics event, under category "Play" and action "multiplayer", for each
			// game started from here.
			EasyTracker.getTracker().sendEvent("Play", "multiplayer", "nolevel", 0L);
			// Start the new Intent
			Intent intent = new Intent("com.teldatec.kurvesfree.PLAYSCREEN");
			// Every colour flag is sent twice, under its plain key and under a key ending in "2",
			// and playerCount is sent twice the same way.
			intent.putExtra("redActive", redActive);
			intent.putExtra("blueActive", blueActive);
			intent.putExtra("greenActive", greenActive);
			intent.putExtra("yellowActive", yellowActive);
			intent.putExtra("redActive2", redActive);
			intent.putExtra("blueActive2", blueActive);
			intent.putExtra("greenActive2", greenActive);
			intent.putExtra("yellowActive2", yellowActive);
			intent.putExtra("playerCount", playerCount);
			intent.putExtra("playerCount2", playerCount);
			// This activity is not finished, so onResume resets its button images when the user
			// returns.
			startActivity(intent);
		}
		
		// Is it back??
		if (v.getId() == R.id.ivBack)
		{
			// Use the global check
			if (preferences.getBoolean("soundOn", true)){ sp.play(geluidje2, 1, 1, 0, 0, 1); }
			// Shows the pressed back image until onResume restores the plain one.
			drawable = new BitmapDrawable(back_a);
			ivBack.setImageDrawable(drawable);
		    
			// Switch from game music back to menu music
			if (MusicManager.getCurrentMusic() == MusicManager.MUSIC_GAME)
			{
				// Only game music is swapped here. Menu music already playing is left as it is,
				// and MusicManager.setKeepPlaying(true) is called after the switch.
				MusicManager.stop();
				MusicManager.start(this, MusicManager.MUSIC_MENU, PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
				MusicManager.setKeepPlaying(true);
			}
			
			
			// Go back
			Intent intent = new Intent("com.teldatec.kurvesfree.PICKGAME");
			// Opens PICKGAME without finishing this activity.
			startActivity(intent);
		}
	}
	
    @Override
    protected void onResume() 
    {
        // Restores the button images that taps replaced with their pressed versions while the user
        // was away.
        super.onResume();
        
	    drawable = new BitmapDrawable(back);
	    ivBack.setImageDrawable(drawable);
	    // The launching intent must carry extras with an oldPage string, because onCreate reads it
	    // without a null check. The start image follows the selected players, as the colour taps
	    // set it: selectknop_1 from two players on, else selectknop_0.
	    drawable = new BitmapDrawable(playerCount >= 2 ? selectknop_1 : selectknop_0);
	    ivStart.setImageDrawable(drawable);
	    
	    
		// Restarts music with MUSIC_PREVIOUS, then calls MusicManager.setKeepPlaying(false),
		// undoing the true that a back tap set.
		MusicManager.start(this, MusicManager.MUSIC_PREVIOUS, PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
		MusicManager.setKeepPlaying(false);
    }
    
    @Override
    public void onBackPressed() 
    {
    	// After the super call, any music other than the menu music is stopped, then PICKGAME is
    	// started and finish() is called.
    	super.onBackPressed();
    	Intent intent = new Intent("com.teldatec.kurvesfree.PICKGAME");
    	
    	// Stop anything that is not the menu music
		if (MusicManager.getCurrentMusic() != MusicManager.MUSIC_MENU)
			MusicManager.stop();
    	
    	startActivity(intent);
    	finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Frees the loaded sounds; sp cannot play after this, so no click should be handled once
        // the activity is destroyed.
        sp.release();
    }

}
