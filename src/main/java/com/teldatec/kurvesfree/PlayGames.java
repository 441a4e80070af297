/*
 * Shows three image buttons that open the Play Games achievements and leaderboards screens or sign
 * the player out. onCreate loads the normal and pressed bitmaps from ImageCollection and wires
 * each button to onClick. onResume puts the normal images back, so a button pressed before leaving
 * for a Play Games screen looks unpressed again on return. onClick plays the click sound when the
 * soundOn preference allows it, swaps in the pressed image and then acts through the GPlusManager
 * singleton. Sign-out and Back both open the MENU screen and finish this one.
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
import com.teldatec.kurvesfree.util.ImageCollection;

/**
 * Play Games screen: opens the Play Games app's achievements and leaderboards, or signs out.
 */
public class PlayGames extends MyActivity implements View.OnClickListener
{
	// Request code for the Play Games screens; their result is not used.
	final static int RC_UNUSED = 5001;

	ImageView ivAchievements, ivLeaderboards, ivSignOut;
	/**
	 * Each button has a normal bitmap and an _a bitmap shown while it is pressed; all six are
	 * fetched once in onCreate.
	 */
	Bitmap achievements, achievements_a, leaderboards, leaderboards_a, signout, signout_a;
	BitmapDrawable drawable;
	SharedPreferences preferences;
	SoundPool sp;
	/**
	 * Sound id returned by SoundPool.load; it is 0 until onCreate loads the click sound.
	 */
	int geluidje = 0;

	public PlayGames()
	{
		super(MusicManager.MUSIC_MENU);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, so this call has to stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_play_games);

		// Up to 8 click sounds can overlap on the music stream; the pool is released in onDestroy.
		sp = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		geluidje = sp.load(this, R.raw.clicks, 1);

		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		RelativeLayout rlPlayGames = (RelativeLayout) findViewById(R.id.rlPlayGames);
		rlPlayGames.setBackgroundColor(Color.rgb(41, 41, 41));

		achievements = ImageCollection.getImageCollection().getImage("gplay_achievements");
		achievements_a = ImageCollection.getImageCollection().getImage("gplay_achievements_a");
		leaderboards = ImageCollection.getImageCollection().getImage("gplay_leaderboards");
		leaderboards_a = ImageCollection.getImageCollection().getImage("gplay_leaderboards_a");
		signout = ImageCollection.getImageCollection().getImage("gplay_signout");
		signout_a = ImageCollection.getImageCollection().getImage("gplay_signout_a");

		ivAchievements = (ImageView) findViewById(R.id.ivAchievements);
		ivAchievements.setOnClickListener(this);
		ivLeaderboards = (ImageView) findViewById(R.id.ivLeaderboards);
		ivLeaderboards.setOnClickListener(this);
		ivSignOut = (ImageView) findViewById(R.id.ivSignOut);
		ivSignOut.setOnClickListener(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		drawable = new BitmapDrawable(achievements);
		ivAchievements.setImageDrawable(drawable);
		drawable = new BitmapDrawable(leaderboards);
		ivLeaderboards.setImageDrawable(drawable);
		drawable = new BitmapDrawable(signout);
		ivSignOut.setImageDrawable(drawable);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		Intent intent = new Intent("com.teldatec.kurvesfree.MENU");
		startActivity(intent);
		finish();
	}

	public void onClick(View v)
	{
		// soundOn defaults to true, so the click plays until the player turns sound off.
		if (preferences.getBoolean("soundOn", true))
		{
			sp.play(geluidje, 1, 1, 0, 0, 1);
		}
		if (v.getId() == R.id.ivAchievements)
		{
			drawable = new BitmapDrawable(achievements_a);
			ivAchievements.setImageDrawable(drawable);
			// RC_UNUSED only tags the request; nothing in this class reads the result that comes
			// back.
			startActivityForResult(GPlusManager.getGPlusManager().getGamesClient().getAchievementsIntent(), RC_UNUSED);
		}
		if (v.getId() == R.id.ivLeaderboards)
		{
			drawable = new BitmapDrawable(leaderboards_a);
			ivLeaderboards.setImageDrawable(drawable);
			startActivityForResult(GPlusManager.getGPlusManager().getGamesClient().getAllLeaderboardsIntent(), RC_UNUSED);
		}
		if (v.getId() == R.id.ivSignOut)
		{
			drawable = new BitmapDrawable(signout_a);
			ivSignOut.setImageDrawable(drawable);
			// After signing out, gplusloggedin is stored as false before the menu opens.
			GPlusManager.getGPlusManager().signOut();
			SharedPreferences.Editor gpluseditor = preferences.edit();
			gpluseditor.putBoolean("gplusloggedin", false);
			// commit writes synchronously, so the flag is saved before the MENU screen starts.
			gpluseditor.commit();
			Intent intent = new Intent("com.teldatec.kurvesfree.MENU");
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Frees the pool loaded in onCreate; sp must not be played after this.
		sp.release();
	}

}
