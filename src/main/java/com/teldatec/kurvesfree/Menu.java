/*
 * Runs the landscape, full-screen main menu. It wires image buttons to bitmaps taken by name from
 * the shared ImageCollection, animates four of them with looping frame sequences, and sends taps
 * to other screens through intent action strings. Two keys in the default shared preferences are
 * read throughout: "soundOn" decides whether the click sound plays, and "gplusloggedin" picks the
 * Google Play games icon in onCreate and onResume. Sign-in goes through the GPlusManager
 * singleton, and loginGPlus marks the attempt as user-initiated so that the sign-in callbacks
 * react only to that attempt. onCreate and onResume start the animations, buttons that leave the
 * menu stop them, and onDestroy releases the SoundPool.
 */
package com.teldatec.kurvesfree;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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
import com.torririx.AdController;

/**
 * the Menu class - the Menu screen.
 */
public class Menu extends MyActivity implements View.OnClickListener {
	/**
	 * Only passes requestedClients to setRequestedClients. Unlike the no-argument constructor, it
	 * does not call initiateGPlusManager.
	 */
	public Menu(int requestedClients)
	{
		super(MusicManager.MUSIC_MENU);
		GPlusManager.getGPlusManager().setRequestedClients(requestedClients);
	}
	
	/**
	 * Both constructors pass the menu music id to the superclass. The platform creates activities
	 * through this no-argument form, which registers the instance with GPlusManager; onCreate
	 * registers it again before calling setupGPlusManager.
	 */
	public Menu()
	{
		super(MusicManager.MUSIC_MENU);
		GPlusManager.getGPlusManager().initiateGPlusManager(this);
	}

	ImageView ivLogo, ivArrows1, ivArrows2, ivArrows3, ivArrows4, ivPlay, ivExit, ivInstructions, ivSettings, ivMoreGames, ivMenuFacebook, ivMenuShare, ivGPlay;
	Bitmap logo, arrows1, arrows2, arrows3, arrows4, play_a, play_f1, play_f2, play_f3, play_f4, play_f0, exit_a, exit_f1, exit_f2 , exit_f3, exit_f4, exit_f0,
	instructions_f0, instructions_f1, instructions_f2, instructions_f3, instructions_f4, instructions_f5, instructions_f6, instructions_a,
	settings_f0, settings_f1, settings_f2 , settings_f3, settings_f4, settings_f5, settings_f6, settings_f7, settings_f8, settings_a,
	moregames, moregames_a, menufacebook, menushare, gpluslogin, gplusgames;
	BitmapDrawable drawable;
	AnimationDrawable playAnimation, exitAnimation, instructionsAnimation, settingsAnimation;
	/**
	 * Created in onCreate with room for 8 simultaneous streams on the music stream and released in
	 * onDestroy, so nothing may play through it after that.
	 */
	SoundPool sp;
	/**
	 * Holds the sound id returned by SoundPool.load for the click sample and stays 0 until
	 * onCreate runs. Every button except exit plays it when "soundOn" is true, which is also the
	 * default when the key is absent.
	 */
	int geluidje = 0;
	SharedPreferences preferences;
	private AdController myController;
	/**
	 * Only loginGPlus sets this, and the next sign-in callback clears it. Sign-ins the manager
	 * starts on its own therefore neither open the games page nor reset the stored flag.
	 */
	private boolean GPUserInitiated = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// requestWindowFeature must run before setContentView, otherwise the platform throws, so
		// this order has to stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.menu);
		// Registers this activity with the manager before setupGPlusManager is called on it.
		GPlusManager.getGPlusManager().initiateGPlusManager(this);
		GPlusManager.getGPlusManager().setupGPlusManager(Menu.this);
		
		ImageCollection.getImageCollection().setBackCanvas();

		System.out.println("menu create");
		sp = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		geluidje = sp.load(this, R.raw.clicks, 1);

		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		RelativeLayout rlLayout = (RelativeLayout) findViewById(R.id.rlLayout);
		rlLayout.setBackgroundColor(Color.rgb(41,41,41));

		//instantiate buttons and image
		ivPlay = (ImageView) findViewById(R.id.ivPlay);
		ivPlay.setOnClickListener(this);
		
		ivExit = (ImageView) findViewById(R.id.ivExit);
		ivExit.setOnClickListener(this);
		
		ivSettings = (ImageView) findViewById(R.id.ivSettings);
		ivSettings.setOnClickListener(this);
				
				
		ivInstructions = (ImageView) findViewById(R.id.ivInstructions);
		ivInstructions.setOnClickListener(this);
		
		ivLogo = (ImageView) findViewById(R.id.ivLogo);
		ivArrows1 = (ImageView) findViewById(R.id.imageView1);
		ivArrows2 = (ImageView) findViewById(R.id.imageView3);
		ivArrows3 = (ImageView) findViewById(R.id.imageView2);
		ivArrows4 = (ImageView) findViewById(R.id.imageView4);

		// Each bitmap is looked up by name in the ImageCollection singleton and wrapped in the
		// project's BitmapDrawable before it is set on a view.
		logo = ImageCollection.getImageCollection().getImage("logo");
		drawable = new BitmapDrawable(logo);
		ivLogo.setImageDrawable(drawable);

		arrows1 = ImageCollection.getImageCollection().getImage("arrows_1_niet");
		arrows2 = ImageCollection.getImageCollection().getImage("arrows_2_niet");
		arrows3 = ImageCollection.getImageCollection().getImage("arrows_3_niet");
		arrows4 = ImageCollection.getImageCollection().getImage("arrows_4_niet");

		// The mapping is not one to one by number: arrows2 goes to ivArrows4 and arrows4 to
		// ivArrows2, and ivArrows2 and ivArrows3 are bound to imageView3 and imageView2. Check all
		// of this before changing the layout or the image names.
		drawable = new BitmapDrawable(arrows1);
		ivArrows1.setImageDrawable(drawable);
		drawable = new BitmapDrawable(arrows2);
		ivArrows4.setImageDrawable(drawable);
		drawable = new BitmapDrawable(arrows3);
		ivArrows3.setImageDrawable(drawable);
		drawable = new BitmapDrawable(arrows4);
		ivArrows2.setImageDrawable(drawable);

		ivMoreGames = (ImageView) findViewById(R.id.ivMoreGames);
		ivMoreGames.setOnClickListener(this);
		moregames = ImageCollection.getImageCollection().getImage("moregames");
		moregames_a = ImageCollection.getImageCollection().getImage("moregames_a");
		drawable = new BitmapDrawable(moregames);
		ivMoreGames.setImageDrawable(drawable);
		
		ivMenuFacebook = (ImageView) findViewById(R.id.ivMenuFacebook);
		ivMenuFacebook.setOnClickListener(this);
		menufacebook = ImageCollection.getImageCollection().getImage("menufacebook");
		drawable = new BitmapDrawable(menufacebook);
		ivMenuFacebook.setImageDrawable(drawable);
		
		ivMenuShare = (ImageView) findViewById(R.id.ivMenuShare);
		ivMenuShare.setOnClickListener(this);
		menushare = ImageCollection.getImageCollection().getImage("menushare");
		drawable = new BitmapDrawable(menushare);
		ivMenuShare.setImageDrawable(drawable);

		ivGPlay = (ImageView) findViewById(R.id.ivGPlay);
		ivGPlay.setOnClickListener(this);
		
		gpluslogin = ImageCollection.getImageCollection().getImage("menugplus");
		gplusgames = ImageCollection.getImageCollection().getImage("menugplus2");
		// The stored flag defaults to false, which shows the sign-in icon. onResume repeats the
		// same choice, so changes made while another screen was on top are picked up.
		if (!preferences.getBoolean("gplusloggedin", false))
		{	
			drawable = new BitmapDrawable(gpluslogin);
			ivGPlay.setImageDrawable(drawable);
		}
		else
		{
			drawable = new BitmapDrawable(gplusgames);
			ivGPlay.setImageDrawable(drawable);
		}
		
		play_f0 = ImageCollection.getImageCollection().getImage("play_0");
		play_f1 = ImageCollection.getImageCollection().getImage("play_1");
		play_f2 = ImageCollection.getImageCollection().getImage("play_2");
		play_f3 = ImageCollection.getImageCollection().getImage("play_3");
		play_f4 = ImageCollection.getImageCollection().getImage("play_4");
		play_a = ImageCollection.getImageCollection().getImage("play_a");

		// The play loop has movement frames 1 to 4 followed by 18 rest frames (the loop runs i =
		// 1..18). That makes 22 frames of 200 ms, a 4.4 s cycle, and movement fills 0 to 0.8 s of
		// it.
		playAnimation = new AnimationDrawable();
		Drawable frame1 = new BitmapDrawable(play_f1);
			playAnimation.addFrame(frame1, 200);
		Drawable frame2 = new BitmapDrawable(play_f2);
			playAnimation.addFrame(frame2, 200);
		Drawable frame3 = new BitmapDrawable(play_f3);
			playAnimation.addFrame(frame3, 200);
		Drawable frame4 = new BitmapDrawable(play_f4);
			playAnimation.addFrame(frame4, 200);
		Drawable restframe = new BitmapDrawable(play_f0);
			for(int i = 1; i<19; i++)
			{
			playAnimation.addFrame(restframe, 200);
			}
		playAnimation.setOneShot(false);
		// The animation is attached as the view background only when the first movement frame
		// reports a nonzero minimum height. Otherwise the static rest image is set as the image
		// drawable and the animation is never attached, though onResume and onClick still start
		// and stop it.
		if(frame1.getMinimumHeight() != 0)
		{
			ivPlay.setBackgroundDrawable(playAnimation);
			playAnimation.start();
		}
		else
		{
			drawable = new BitmapDrawable(play_f0);
			ivPlay.setImageDrawable(drawable);
		}

		exit_f0 = ImageCollection.getImageCollection().getImage("exit_0");
		exit_f1 = ImageCollection.getImageCollection().getImage("exit_1");
		exit_f2 = ImageCollection.getImageCollection().getImage("exit_2");
		exit_f3 = ImageCollection.getImageCollection().getImage("exit_3");
		exit_f4 = ImageCollection.getImageCollection().getImage("exit_4");
		exit_a = ImageCollection.getImageCollection().getImage("exit_a");

		// The exit loop is 12 rest frames, frames 4 down to 1, then 6 rest frames, so 22 frames
		// and 4.4 s like play. Its movement falls at 2.4 to 3.2 s of the cycle.
		exitAnimation = new AnimationDrawable();
		Drawable erestframe = new BitmapDrawable(exit_f0);
			for(int i = 1; i<13; i++)
			{
			exitAnimation.addFrame(erestframe, 200);
			}
		Drawable eframe4 = new BitmapDrawable(exit_f4);
			exitAnimation.addFrame(eframe4, 200);
		Drawable eframe3 = new BitmapDrawable(exit_f3);
			exitAnimation.addFrame(eframe3, 200);
		Drawable eframe2 = new BitmapDrawable(exit_f2);
			exitAnimation.addFrame(eframe2, 200);
		Drawable eframe1 = new BitmapDrawable(exit_f1);
			exitAnimation.addFrame(eframe1, 200);					
			for(int i = 1; i<7; i++)
			{
			exitAnimation.addFrame(erestframe, 200);
			}
		exitAnimation.setOneShot(false);
		if(eframe1.getMinimumHeight() != 0)
		{
			ivExit.setBackgroundDrawable(exitAnimation);
			exitAnimation.start();
		}
		else
		{
			drawable = new BitmapDrawable(exit_f0);
			ivExit.setImageDrawable(drawable);
		}
		
		settings_f0 = ImageCollection.getImageCollection().getImage("settings_0");
		settings_f1 = ImageCollection.getImageCollection().getImage("settings_1");
		settings_f2 = ImageCollection.getImageCollection().getImage("settings_2");
		settings_f3 = ImageCollection.getImageCollection().getImage("settings_3");
		settings_f4 = ImageCollection.getImageCollection().getImage("settings_4");
		settings_f5 = ImageCollection.getImageCollection().getImage("settings_5");
		settings_f6 = ImageCollection.getImageCollection().getImage("settings_6");
		settings_f7 = ImageCollection.getImageCollection().getImage("settings_7");
		settings_f8 = ImageCollection.getImageCollection().getImage("settings_8");
		settings_a = ImageCollection.getImageCollection().getImage("settings_a");

		// The settings loop is 4 rest frames, frames 8 down to 1, then 10 rest frames, again 22
		// frames. Its movement fills 0.8 to 2.4 s, so with all loops started together, play,
		// settings and exit each move in their own slice of the cycle.
		settingsAnimation = new AnimationDrawable();
		Drawable srestframe = new BitmapDrawable(settings_f0);
			for(int i = 1; i<5; i++)
			{
			settingsAnimation.addFrame(srestframe, 200);
			}
		Drawable sframe8 = new BitmapDrawable(settings_f8);
			settingsAnimation.addFrame(sframe8, 200);
		Drawable sframe7 = new BitmapDrawable(settings_f7);
			settingsAnimation.addFrame(sframe7, 200);				
		Drawable sframe6 = new BitmapDrawable(settings_f6);
			settingsAnimation.addFrame(sframe6, 200);
		Drawable sframe5 = new BitmapDrawable(settings_f5);
			settingsAnimation.addFrame(sframe5, 200);					
		Drawable sframe4 = new BitmapDrawable(settings_f4);
			settingsAnimation.addFrame(sframe4, 200);	
		Drawable sframe3 = new BitmapDrawable(settings_f3);
			settingsAnimation.addFrame(sframe3, 200);
		Drawable sframe2 = new BitmapDrawable(settings_f2);
			settingsAnimation.addFrame(sframe2, 200);					
		Drawable sframe1 = new BitmapDrawable(settings_f1);
			settingsAnimation.addFrame(sframe1, 200);
				for(int i = 1; i<11; i++)
			{
			settingsAnimation.addFrame(srestframe, 200);
			}			
		settingsAnimation.setOneShot(false);
		if(sframe1.getMinimumHeight() != 0)
		{
			ivSettings.setBackgroundDrawable(settingsAnimation);
			settingsAnimation.start();
		}
		else
		{
			drawable = new BitmapDrawable(settings_f0);
			ivSettings.setImageDrawable(drawable);
		}
		

		instructions_f0 = ImageCollection.getImageCollection().getImage("instructions_0");
		instructions_f1 = ImageCollection.getImageCollection().getImage("instructions_1");
		instructions_f2 = ImageCollection.getImageCollection().getImage("instructions_2");
		instructions_f3 = ImageCollection.getImageCollection().getImage("instructions_3");
		instructions_f4 = ImageCollection.getImageCollection().getImage("instructions_4");
		instructions_f5 = ImageCollection.getImageCollection().getImage("instructions_5");
		instructions_f6 = ImageCollection.getImageCollection().getImage("instructions_6");
		instructions_a = ImageCollection.getImageCollection().getImage("instructions_a");

		// The instructions loop is 16 rest frames followed by frames 6 down to 1, 22 frames in
		// total. Its movement fills the last 3.2 to 4.4 s and completes the staggered sequence.
		instructionsAnimation = new AnimationDrawable();
		Drawable irestframe = new BitmapDrawable(instructions_f0);
			for(int i = 1; i<17; i++)
			{
			instructionsAnimation.addFrame(irestframe, 200);
			}
		
		Drawable iframe6 = new BitmapDrawable(instructions_f6);
			instructionsAnimation.addFrame(iframe6, 200);
		Drawable iframe5 = new BitmapDrawable(instructions_f5);
			instructionsAnimation.addFrame(iframe5, 200);
		Drawable iframe4 = new BitmapDrawable(instructions_f4);
			instructionsAnimation.addFrame(iframe4, 200);
		Drawable iframe3 = new BitmapDrawable(instructions_f3);
			instructionsAnimation.addFrame(iframe3, 200);
		Drawable iframe2 = new BitmapDrawable(instructions_f2);
			instructionsAnimation.addFrame(iframe2, 200);
		Drawable iframe1 = new BitmapDrawable(instructions_f1);
			instructionsAnimation.addFrame(iframe1, 200);
		instructionsAnimation.setOneShot(false);
		if(iframe1.getMinimumHeight() != 0)
		{
			ivInstructions.setBackgroundDrawable(instructionsAnimation);
			instructionsAnimation.start();
		}
		else
		{
			drawable = new BitmapDrawable(instructions_f0);
			ivInstructions.setImageDrawable(drawable);
		}

		// getExtras returns null when the menu is launched without extras. Only an explicit true
		// for "fluxpopupke" starts the FLUXPOPUP screen on top of the menu.
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
		if(extras.getBoolean("fluxpopupke", false))
		{
			Intent openMain = new Intent(
					("com.teldatec.kurvesfree.FLUXPOPUP"));
			startActivity(openMain);
		}
		}
	}

	/**
	 * onResume - starts the animations after a resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("menu resume");
		// Restarts all four loops, including those that onClick stopped before opening another
		// screen.
		playAnimation.start();
		exitAnimation.start();
		instructionsAnimation.start();
		settingsAnimation.start();
		
		// Puts back the unpressed more-games image, replacing the pressed one set in onClick.
		drawable = new BitmapDrawable(moregames);
		ivMoreGames.setImageDrawable(drawable);
		if (!preferences.getBoolean("gplusloggedin", false))
		{	
			drawable = new BitmapDrawable(gpluslogin);
			ivGPlay.setImageDrawable(drawable);
		}
		else
		{
			drawable = new BitmapDrawable(gplusgames);
			ivGPlay.setImageDrawable(drawable);
		}	
	}

	/**
	 * onClick - checks where the user clicked and acts accordingly.
	 */
	@Override
	public void onClick(View arg0) {
		// These are separate if blocks compared by view id; each view registered with this
		// listener matches exactly one of them.
		if (arg0.getId() == R.id.ivPlay) {
			if (preferences.getBoolean("soundOn", true)) {
				// Arguments are sound id, left and right volume 1, priority 0, loop count 0 (play
				// once) and rate 1 (normal speed).
				sp.play(geluidje, 1, 1, 0, 0, 1);
			}
			drawable = new BitmapDrawable(play_a);
			ivPlay.setImageDrawable(drawable);
			// All four loops stop before the next screen opens; onResume restarts them when the
			// menu returns.
			exitAnimation.stop();
			playAnimation.stop();
			instructionsAnimation.stop();
			settingsAnimation.stop();
			Intent openMain = new Intent(
					("com.teldatec.kurvesfree.PICKGAME"));
			// Tags the intent with oldPage set to "menu"; openGoogleGamesPage sends the same
			// extra.
			openMain.putExtra("oldPage", "menu");
			startActivity(openMain);
		}

		if (arg0.getId() == R.id.ivExit) {
			drawable = new BitmapDrawable(exit_a);
			ivExit.setImageDrawable(drawable);
			// Releases the music, then moves the whole task to the back instead of finishing. The
			// activity stays alive, and onResume runs when the task returns.
			MusicManager.release();
			exitAnimation.stop();
			playAnimation.stop();
			instructionsAnimation.stop();
			settingsAnimation.stop();
			moveTaskToBack(true);
		}
		if (arg0.getId() == R.id.ivSettings) {
			if (preferences.getBoolean("soundOn", true)) {
				sp.play(geluidje, 1, 1, 0, 0, 1);
			}
			drawable = new BitmapDrawable(settings_a);
			ivSettings.setImageDrawable(drawable);
			exitAnimation.stop();
			playAnimation.stop();
			instructionsAnimation.stop();
			settingsAnimation.stop();
			Intent openMain3 = new Intent(
					("com.teldatec.kurvesfree.SETTINGS"));
			startActivity(openMain3);
		}
		if (arg0.getId() == R.id.ivInstructions) {
			if (preferences.getBoolean("soundOn", true)) {
				sp.play(geluidje, 1, 1, 0, 0, 1);
			}
			drawable = new BitmapDrawable(instructions_a);
			ivInstructions.setImageDrawable(drawable);
			exitAnimation.stop();
			playAnimation.stop();
			instructionsAnimation.stop();
			settingsAnimation.stop();
			Intent openMain2 = new Intent(
					("com.teldatec.kurvesfree.HOWTO"));
			startActivity(openMain2);
		}
		if (arg0.getId() == R.id.ivMoreGames) {
			if (preferences.getBoolean("soundOn", true)) {
				sp.play(geluidje, 1, 1, 0, 0, 1);
			}
			drawable = new BitmapDrawable(moregames_a);
			ivMoreGames.setImageDrawable(drawable);
			try {
			    // The market: scheme needs an app that handles it. If none does, startActivity
			    // throws ActivityNotFoundException and the https store search is opened instead.
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SampleStudio")));
			} catch (ActivityNotFoundException anfe) {
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:SampleStudio")));
			}
			EasyTracker.getTracker().sendEvent("More games", "Appwall", "open", 0L);
		}
		if(arg0.getId() == R.id.ivMenuFacebook){
			if (preferences.getBoolean("soundOn", true)) {
				sp.play(geluidje, 1, 1, 0, 0, 1);
			}
			startActivity(getOpenFacebookIntent(this));
			EasyTracker.getTracker().sendEvent("Facebook", "Facebook_open", "Facebook_open", 0L);
			if (isOnline()) {
				// The achievement is processed only when isOnline reports a connected active
				// network; offline taps just open the page.
				GPlusManager.getGPlusManager().processAchievement(GPlusManager.Achievement.SOCIALIZED, preferences, this);
			}
		}
		if(arg0.getId() == R.id.ivMenuShare){
			if (preferences.getBoolean("soundOn", true)) {
				sp.play(geluidje, 1, 1, 0, 0, 1);
			}
			shareContent();
			EasyTracker.getTracker().sendEvent("Share", "Share_open", "Share_open", 0L);
			
		}
		if(arg0.getId() == R.id.ivGPlay){
			if (preferences.getBoolean("soundOn", true)) {
				sp.play(geluidje, 1, 1, 0, 0, 1);
			}
			// A tap while signed out starts sign-in, and the games page then opens from
			// onSignInSucceeded. A tap while signed in opens the page directly.
			if (!GPlusManager.getGPlusManager().isSignedIn()) {
				loginGPlus();
			}
			else
			{
				openGoogleGamesPage();
			}
			
		}
	}

	public static Intent getOpenFacebookIntent(Context context) {
		   try {
		      // getPackageInfo throws when the Facebook app is not installed, and then the web
		      // page URL is returned. Any other exception inside the try also ends in the web URL.
		      context.getPackageManager()
		                    .getPackageInfo("com.facebook.katana", 0);
		      return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"));
		  } catch (Exception e) {
		      return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/Kurves/100000000000000"));
		  }
		}
	
	public void shareContent(){
		// Plain-text ACTION_SEND with a subject and a body, shown through a chooser titled "Share
		// via"; no result is read back.
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "Hey, I found this great game named Kurves! Get it at https://play.google.com/store/apps/details?id=com.teldatec.kurvesfree .";
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Kurves");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
	
	/**
	 * onBackPressed - performed the same action as ivExit
	 */
	@Override
	public void onBackPressed() {
		// Runs the default back handling first, then the same steps as the exit button, in a
		// slightly different order.
		super.onBackPressed();
		drawable = new BitmapDrawable(exit_a);
		ivExit.setImageDrawable(drawable);
		exitAnimation.stop();
		playAnimation.stop();
		instructionsAnimation.stop();
		settingsAnimation.stop();
		MusicManager.release();
		moveTaskToBack(true);
	}
	
	/**
	 * loginGPlus - called to log the user in to GPlus
	 */
	public void loginGPlus() {
		// The flag is stored as true before the outcome is known. onSignInFailed sets it back to
		// false, but only for an attempt begun here.
		GPlusManager.getGPlusManager().beginUserInitiatedSignIn();
		GPUserInitiated = true;
		SharedPreferences.Editor gpluseditor = preferences.edit();
		gpluseditor.putBoolean("gplusloggedin", true);
		gpluseditor.commit();
		EasyTracker.getTracker().sendEvent("GPlus", "login", "login", 0L);
	}
	
	@Override
	public void onSignInSucceeded() {
		// Opens the games page only after a sign-in the user started from this menu, then clears
		// the marker so a later automatic sign-in does nothing.
		if(GPUserInitiated){
			GPUserInitiated = false;
			openGoogleGamesPage();
		}
	}
	
	@Override
	public void onSignInFailed() {
		// A failure clears the marker and undoes the optimistic "gplusloggedin" write, so the next
		// onResume shows the sign-in icon again.
		if(GPUserInitiated){
			GPUserInitiated = false;
			SharedPreferences.Editor gpluseditor = preferences.edit();
			gpluseditor.putBoolean("gplusloggedin", false);
			gpluseditor.commit();
		}
	}
	
	/**
	 * openGoogleGamesPage - opens the Google Play Games screen
	 */
	private void openGoogleGamesPage() {
		Intent openMain = new Intent(("com.teldatec.kurvesfree.PLAYGAMES"));
		openMain.putExtra("oldPage", "menu");
		startActivity(openMain);
	}
	
	public boolean isOnline() {
		// getActiveNetworkInfo returns null when there is no default network, and that case counts
		// as offline, the same as a network that is present but not connected.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return (ni != null && ni.isConnected());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pool is released after the superclass teardown; any later play call through sp would
		// use a released pool.
		sp.release();
	}

}
