/*
 * Shows the outcome of a finished game from the intent extras and records it in the default shared
 * preferences. onCreate picks one of two layouts by playerCount2. A single player level shows
 * cleared or failed, its time, and Replay, Level select and Next level buttons. A multiplayer game
 * shows each active colour's score, an animated winner image, and Play again and Main menu
 * buttons, and adds the game to the Stats counters. Both then report achievements to GPlusManager,
 * start an ad load with a loading indicator unless adsRemoved is set, set up IabHelper for the
 * remove-ads purchase and count down to the rating popup; purchase results return through
 * onActivityResult to mHelper and then to mPurchaseFinishedListener.
 */
package com.teldatec.kurvesfree;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldatec.kurvesfree.gameplay.Level;
import com.teldatec.kurvesfree.iaputil.IabHelper;
import com.teldatec.kurvesfree.iaputil.IabResult;
import com.teldatec.kurvesfree.iaputil.Purchase;
import com.teldatec.kurvesfree.sound.MusicManager;
import com.teldatec.kurvesfree.util.AdTimeOutTask;
import com.teldatec.kurvesfree.util.BitmapDrawable;
import com.teldatec.kurvesfree.util.ExtendedTimer;
import com.teldatec.kurvesfree.util.ImageCollection;
import com.teldatec.kurvesfree.util.SideInformation;
import com.torririx.AdController;

/**
 * Results screen: the scores and winner of a multiplayer game, or the outcome and time of a
 * single player level. Counts the game for Stats, shows an ad unless ads are removed, and asks
 * for a rating every tenth results screen.
 */
public class Results extends MyActivity implements View.OnClickListener
{
	/**
	 * The three arrays share one index order (red, blue, green, yellow), the same order as active
	 * and the score1 to score4 extras, so index i names, colours and counts one player.
	 */
	static final String[] COLOURS = {"red", "blue", "green", "yellow"};
	static final String[] NAMES = {"Red", "Blue", "Green", "Yellow"};
	static final int[] TEXTCOLOURS = {Color.rgb(223, 53, 53), Color.rgb(53, 53, 223), Color.rgb(53, 223, 53), Color.rgb(223, 223, 53)};

	ImageView ivWinnaar, ivPlayAgain, ivMainMenu, ivReplay, ivLevelSelect, ivNextLevel, ivRemoveAds, ivAdLoading;
	TextView tvElapsedTime, tvAdLoading;
	Bitmap play_a, menu_a, replay_a, levelselect_a, nextlevel_a, removeads, removeads_a;
	BitmapDrawable drawable;
	AnimationDrawable winnerAnimation;
	SharedPreferences preferences;
	SoundPool sp;
	int geluidje = 0;
	IabHelper mHelper;
	AdController myController;
	/**
	 * volatile because vrijgeven, which clears it, also runs on the time-out task's timer thread.
	 */
	volatile boolean adLoading = false;
	boolean isOnline, nextLevelOpen;
	/**
	 * Which colours played, read from the ...Active2 extras and handed back to SELECTOR on Play
	 * again.
	 */
	boolean[] active;
	/**
	 * Set only for single player; it stays 0 after a multiplayer game.
	 */
	int levelnumber;

	public Results()
	{
		super(MusicManager.MUSIC_GAME);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_results);

		sp = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		geluidje = sp.load(this, R.raw.clicks, 1);

		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		RelativeLayout rlResults = (RelativeLayout) findViewById(R.id.rlResults);
		rlResults.setBackgroundColor(Color.rgb(41, 41, 41));

		Bundle extras = getIntent().getExtras();
		active = new boolean[] {extras.getBoolean("redActive2"), extras.getBoolean("blueActive2"),
				extras.getBoolean("greenActive2"), extras.getBoolean("yellowActive2")};
		isOnline = extras.getBoolean("isOnline", false);
		// Any playerCount2 other than 1, including a missing extra that reads as 0, counts as
		// multiplayer.
		boolean isSinglePlayer = extras.getInt("playerCount2") == 1;
		// Text scales with the screen: a y of 752 gives 0.045 × 752 = 33.84 px, applied with
		// COMPLEX_UNIT_PX so no density scaling is added.
		float textSize = 0.045F * SideInformation.getSideInformation().getScreenSize().getY();

		ivWinnaar = (ImageView) findViewById(R.id.ivWinnaar);
		tvElapsedTime = (TextView) findViewById(R.id.tvElapsedTime);
		ivPlayAgain = (ImageView) findViewById(R.id.ivPlayAgain);
		ivMainMenu = (ImageView) findViewById(R.id.ivMainMenu);
		int[] tvResultIds = {R.id.tvResult1, R.id.tvResult2, R.id.tvResult3, R.id.tvResult4};
		for (int i = 0; i < 4; i++)
		{
			TextView tvResult = (TextView) findViewById(tvResultIds[i]);
			// Single player hides all four score lines; multiplayer hides only inactive colours,
			// so a red and blue game shows tvResult1 and tvResult2, for example Blue: 3 from
			// score2.
			if (!isSinglePlayer && active[i])
			{
				tvResult.setText(NAMES[i] + ": " + extras.getInt("score" + (i + 1)));
				tvResult.setTextColor(TEXTCOLOURS[i]);
				tvResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			} else
			{
				tvResult.setVisibility(View.GONE);
			}
		}

		if (isSinglePlayer)
		{
			levelnumber = extras.getInt("levelnumber");
			// Dividing by one million gives the millis figure, and integer division drops the
			// remainder: 12,345,678,901 becomes 12345, shown as Time: 12.345 s.
			long millis = extras.getLong("elapsedTime") / 1000000;
			boolean success = extras.getBoolean("success");
			drawable = new BitmapDrawable(ImageCollection.getImageCollection().getImage(success ? "levelcleared" : "levelfailed"));
			ivWinnaar.setImageDrawable(drawable);
			tvElapsedTime.setText("Time: " + millis / 1000.0 + " s");
			tvElapsedTime.setTextColor(Color.rgb(161, 161, 161));
			tvElapsedTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			if (success)
			{
				SharedPreferences.Editor levelEditor = preferences.edit();
				// Stored under a key such as level7success; nothing here clears it, so a cleared
				// level stays cleared after a later failure.
				levelEditor.putBoolean("level" + levelnumber + "success", true);
				levelEditor.commit();
				// The leaderboard gets the same truncated millis value that is shown on screen.
				GPlusManager.getGPlusManager().processLeaderboard(levelnumber, preferences, this, millis);
			}
			// The next level is open once this one is cleared; levels 26 and up belong to the
			// bought levelpack2.
			nextLevelOpen = preferences.getBoolean("level" + levelnumber + "success", false) && levelnumber < Level.LEVELAMOUNT
					&& (levelnumber < 25 || preferences.getBoolean("levelpack2", false));

			ivReplay = (ImageView) findViewById(R.id.ivReplay);
			drawable = new BitmapDrawable(ImageCollection.getImageCollection().getImage("singleplayerplayagain"));
			ivReplay.setImageDrawable(drawable);
			ivReplay.setOnClickListener(this);
			replay_a = ImageCollection.getImageCollection().getImage("singleplayerplayagain_a");

			ivLevelSelect = (ImageView) findViewById(R.id.ivLevelSelect);
			drawable = new BitmapDrawable(ImageCollection.getImageCollection().getImage("singleplayerlevelselect"));
			ivLevelSelect.setImageDrawable(drawable);
			ivLevelSelect.setOnClickListener(this);
			levelselect_a = ImageCollection.getImageCollection().getImage("singleplayerlevelselect_a");

			ivNextLevel = (ImageView) findViewById(R.id.ivNextLevel);
			nextlevel_a = ImageCollection.getImageCollection().getImage("singleplayernextlevel_a");
			// A closed next level gets the _n image and no click listener, so tapping it does
			// nothing; for example, a cleared level 25 stays closed without levelpack2 because 25
			// < 25 fails.
			if (nextLevelOpen)
			{
				drawable = new BitmapDrawable(ImageCollection.getImageCollection().getImage("singleplayernextlevel"));
				ivNextLevel.setOnClickListener(this);
			} else
			{
				drawable = new BitmapDrawable(ImageCollection.getImageCollection().getImage("singleplayernextlevel_n"));
			}
			ivNextLevel.setImageDrawable(drawable);

			ivPlayAgain.setVisibility(View.GONE);
			ivMainMenu.setVisibility(View.GONE);
		} else
		{
			// winner is 1-based, with 1 as red and 4 as yellow, which is why the code below
			// indexes with winner - 1.
			int winner = extras.getInt("winner");
			// The winner's two results images alternate.
			winnerAnimation = new AnimationDrawable();
			winnerAnimation.addFrame(new BitmapDrawable(ImageCollection.getImageCollection().getImage("results_" + winner + "_0")), 400);
			winnerAnimation.addFrame(new BitmapDrawable(ImageCollection.getImageCollection().getImage("results_" + winner + "_1")), 400);
			// The animation loops while the screen is open, showing each frame for 400 ms.
			winnerAnimation.setOneShot(false);
			ivWinnaar.setImageDrawable(winnerAnimation);
			winnerAnimation.start();

			drawable = new BitmapDrawable(ImageCollection.getImageCollection().getImage("results_play_0"));
			ivPlayAgain.setImageDrawable(drawable);
			ivPlayAgain.setOnClickListener(this);
			play_a = ImageCollection.getImageCollection().getImage("results_play_a");

			drawable = new BitmapDrawable(ImageCollection.getImageCollection().getImage("results_menu_0"));
			ivMainMenu.setImageDrawable(drawable);
			ivMainMenu.setOnClickListener(this);
			menu_a = ImageCollection.getImageCollection().getImage("results_menu_a");

			tvElapsedTime.setVisibility(View.GONE);
			findViewById(R.id.llSPButtons).setVisibility(View.GONE);

			// Stats counts every game, the plays of each colour in it and the winner's win.
			SharedPreferences.Editor statsEditor = preferences.edit();
			// Each counter reads its old value, defaulting to 0, and adds one; a red and blue game
			// won by blue adds one to totalGames, redPlays, bluePlays and blueWins.
			statsEditor.putInt("totalGames", preferences.getInt("totalGames", 0) + 1);
			for (int i = 0; i < 4; i++)
			{
				if (active[i])
					statsEditor.putInt(COLOURS[i] + "Plays", preferences.getInt(COLOURS[i] + "Plays", 0) + 1);
			}
			statsEditor.putInt(COLOURS[winner - 1] + "Wins", preferences.getInt(COLOURS[winner - 1] + "Wins", 0) + 1);
			// One commit writes all the Stats counters together.
			statsEditor.commit();
		}

		// All three play achievements are checked on every results screen, single player or
		// multiplayer.
		GPlusManager.getGPlusManager().processAchievement(GPlusManager.Achievement.PLAY, preferences, this);
		GPlusManager.getGPlusManager().processAchievement(GPlusManager.Achievement.PLAYPLAY, preferences, this);
		GPlusManager.getGPlusManager().processAchievement(GPlusManager.Achievement.PLAYPLAYPLAY, preferences, this);

		ivAdLoading = (ImageView) findViewById(R.id.ivAdLoading);
		tvAdLoading = (TextView) findViewById(R.id.tvAdLoading);
		ivRemoveAds = (ImageView) findViewById(R.id.ivRemoveAds);
		removeads = ImageCollection.getImageCollection().getImage("removeads");
		removeads_a = ImageCollection.getImageCollection().getImage("removeads_a");
		// With adsRemoved set, no controller is made and no ad is loaded, so myController stays
		// null.
		if (preferences.getBoolean("adsRemoved", false))
		{
			ivAdLoading.setVisibility(View.GONE);
			tvAdLoading.setVisibility(View.GONE);
			ivRemoveAds.setVisibility(View.GONE);
		} else
		{
			drawable = new BitmapDrawable(ImageCollection.getImageCollection().getImage("adloading"));
			ivAdLoading.setImageDrawable(drawable);
			tvAdLoading.setText("Loading ad...");
			tvAdLoading.setTextColor(Color.rgb(161, 161, 161));
			ivRemoveAds.setOnClickListener(this);

			// The loading views stay until an ad arrives or the time-out task releases them.
			adLoading = true;
			myController = new AdController();
			new ExtendedTimer(new AdTimeOutTask(this), 1000, 1000, false);
			// A load that succeeds at once releases the screen immediately.
			if (myController.loadAd())
				vrijgeven();
		}

		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		// The setup result is only printed; mHelper is used later by the remove-ads button and by
		// onActivityResult.
		mHelper = new IabHelper(Results.this, base64EncodedPublicKey);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
		{
			public void onIabSetupFinished(IabResult result)
			{
				System.out.println("Results helper: " + result);
			}
		});

		// Unless the player chose now or never, every tenth results screen asks for a rating.
		if (!preferences.getBoolean("ratingcheck", false))
		{
			// remindlater counts down from 10: with nothing stored, the first screen stores 9, and
			// the tenth stores 0 and opens RATINGPOPUP.
			int remindlater = preferences.getInt("remindlater", 10) - 1;
			SharedPreferences.Editor ratingEditor = preferences.edit();
			ratingEditor.putInt("remindlater", remindlater);
			ratingEditor.commit();
			if (remindlater <= 0)
			{
				Intent intent = new Intent("com.teldatec.kurvesfree.RATINGPOPUP");
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Puts back the unpressed remove-ads image after a return from the purchase flow, which
		// left the _a image showing.
		drawable = new BitmapDrawable(removeads);
		ivRemoveAds.setImageDrawable(drawable);
	}

	public void onClick(View v)
	{
		if (preferences.getBoolean("soundOn", true))
		{
			sp.play(geluidje, 1, 1, 0, 0, 1);
		}
		if (v.getId() == R.id.ivPlayAgain)
		{
			drawable = new BitmapDrawable(play_a);
			ivPlayAgain.setImageDrawable(drawable);
			Intent intent;
			// An online game goes back to SELECTONLINE with no extras; a local one reopens
			// SELECTOR with the same colours selected and oldPage set to results.
			if (isOnline)
			{
				intent = new Intent("com.teldatec.kurvesfree.SELECTONLINE");
			} else
			{
				intent = new Intent("com.teldatec.kurvesfree.SELECTOR");
				intent.putExtra("oldPage", "results");
				intent.putExtra("redActive", active[0]);
				intent.putExtra("blueActive", active[1]);
				intent.putExtra("greenActive", active[2]);
				intent.putExtra("yellowActive", active[3]);
			}
			leave(intent);
		}
		if (v.getId() == R.id.ivMainMenu)
		{
			drawable = new BitmapDrawable(menu_a);
			ivMainMenu.setImageDrawable(drawable);
			leave(new Intent("com.teldatec.kurvesfree.MENU"));
		}
		if (v.getId() == R.id.ivLevelSelect)
		{
			drawable = new BitmapDrawable(levelselect_a);
			ivLevelSelect.setImageDrawable(drawable);
			Intent intent = new Intent("com.teldatec.kurvesfree.LEVELSELECT");
			// Level select opens the pack that holds this level, with 25 levels per pack: level 25
			// gives 24 / 25 + 1 = 1, and level 26 gives 2.
			intent.putExtra("levelpack", (levelnumber - 1) / 25 + 1);
			leave(intent);
		}
		if (v.getId() == R.id.ivReplay)
		{
			drawable = new BitmapDrawable(replay_a);
			ivReplay.setImageDrawable(drawable);
			// Replay and Next level go through startLevel, which leaves the music as it is.
			startLevel(levelnumber);
		}
		if (v.getId() == R.id.ivNextLevel)
		{
			drawable = new BitmapDrawable(nextlevel_a);
			ivNextLevel.setImageDrawable(drawable);
			startLevel(levelnumber + 1);
		}
		if (v.getId() == R.id.ivRemoveAds)
		{
			drawable = new BitmapDrawable(removeads_a);
			ivRemoveAds.setImageDrawable(drawable);
			// 10001 is the request code the purchase result carries back into onActivityResult;
			// the SKU is the same one the listener checks.
			mHelper.launchPurchaseFlow(this, "kurves_removeads", 10001, mPurchaseFinishedListener, "");
		}
	}

	/**
	 * Leaves for a menu screen: the game music gives way to the menu music.
	 */
	private void leave(Intent intent)
	{
		// Only game music is swapped, so menu music that is already playing is not restarted.
		if (MusicManager.getCurrentMusic() == MusicManager.MUSIC_GAME)
		{
			MusicManager.stop();
			MusicManager.start(this, MusicManager.MUSIC_MENU, preferences);
		}
		startActivity(intent);
		finish();
	}

	/**
	 * Starts a level the way LevelSelect does.
	 */
	private void startLevel(int level)
	{
		Intent intent = new Intent("com.teldatec.kurvesfree.PLAYSCREEN");
		intent.putExtra("playerCount", 1);
		intent.putExtra("playerCount2", 1);
		intent.putExtra("isSinglePlayer", true);
		intent.putExtra("levelnumber", level);
		startActivity(intent);
		// Finishing keeps this Results screen off the back stack once the level starts.
		finish();
	}

	public boolean getAdLoading()
	{
		return adLoading;
	}

	/**
	 * Releases the screen from the ad: the loading views go. Called from the time-out task's timer
	 * thread too, so the views are changed on the UI thread.
	 */
	public void vrijgeven()
	{
		adLoading = false;
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				ivAdLoading.setVisibility(View.GONE);
				tvAdLoading.setVisibility(View.GONE);
			}
		});
	}

	public void destroyAd()
	{
		// Drops only the controller reference; adLoading and the loading views are left as they
		// are.
		myController = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (mHelper != null)
		{
			// Requests the helper reports as not handled go to the default handling; after
			// onDestroy, mHelper is null and no result is handled at all.
			if (!mHelper.handleActivityResult(requestCode, resultCode, data))
			{
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
	{
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		{
			// On failure, purchase is never read, so getSku is reached only on success.
			if (result.isFailure())
			{
				Intent intent = new Intent("com.teldatec.kurvesfree.REMOVEADSERROR");
				startActivity(intent);
			} else if (purchase.getSku().equals("kurves_removeads"))
			{
				SharedPreferences.Editor edit = preferences.edit();
				// The loading views on this screen stay, but the next results screen reads
				// adsRemoved and shows no ad.
				edit.putBoolean("adsRemoved", true);
				edit.commit();
				Intent intent = new Intent("com.teldatec.kurvesfree.REMOVEADSCONFIRMATION");
				startActivity(intent);
			}
		}
	};

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		sp.release();
		// mHelper is set to null after dispose, so a late onActivityResult skips it.
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;
	}

}
