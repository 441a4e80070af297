/*
 * Shows a full-screen landscape prompt asking the player to rate the game, with three image
 * buttons handled by one onClick switch. onCreate must run first, because it loads the shared
 * preferences, the click sound and four images fetched by name, and registers this activity as the
 * listener on the three buttons. Each button plays the click when "soundOn" is true or unset,
 * records the choice in preferences, sends an analytics event and closes the screen; "now" also
 * opens the store page. The SoundPool created in onCreate is released in onDestroy.
 */
package com.teldatec.kurvesfree;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.teldatec.kurvesfree.util.BitmapDrawable;
import com.teldatec.kurvesfree.util.ImageCollection;

public class RatingPopup extends Activity implements View.OnClickListener{

	Bitmap ratekurves;
	Bitmap ratenow;
	Bitmap ratelater;
	Bitmap ratenever;
	
	ImageView ivAskRate;
	ImageView ivNow;
	ImageView ivRemindMe;
	ImageView ivNever;
	
	BitmapDrawable drawable;
	
	SharedPreferences preferences;
	SoundPool sp;
	/**
	 * Sound ID returned by SoundPool.load in onCreate; it stays 0 until then.
	 */
	int geluidje = 0;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_rating_popup);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		RelativeLayout rlLayout;

		rlLayout = (RelativeLayout) findViewById(R.id.rlRPOP);
		rlLayout.setBackgroundColor(Color.rgb(41, 41, 41));

		// Allows up to 8 simultaneous streams on the music stream; a quality of 0 is the default.
		sp = new SoundPool(8,AudioManager.STREAM_MUSIC,0);
		geluidje = sp.load(this, R.raw.clicks, 1);

		ratekurves = ImageCollection.getImageCollection().getImage("ratekurves");
		ratenow = ImageCollection.getImageCollection().getImage("ratenow");
		ratelater = ImageCollection.getImageCollection().getImage("ratelater");
		ratenever = ImageCollection.getImageCollection().getImage("ratenever");

		ivAskRate = (ImageView) findViewById(R.id.ivAskRate);
		ivNow = (ImageView) findViewById(R.id.ivNow);
		ivRemindMe = (ImageView) findViewById(R.id.ivRemindMe);
		ivNever = (ImageView) findViewById(R.id.ivNever);

		// One drawable field is reused, but a new BitmapDrawable is built for each ImageView, so
		// every view keeps its own instance.
		drawable = new BitmapDrawable(ratekurves);
		ivAskRate.setImageDrawable(drawable);
		drawable = new BitmapDrawable(ratenow);
		ivNow.setImageDrawable(drawable);
		drawable = new BitmapDrawable(ratelater);
		ivRemindMe.setImageDrawable(drawable);
		drawable = new BitmapDrawable(ratenever);
		ivNever.setImageDrawable(drawable);

		// ivAskRate gets no listener, so only these three IDs reach onClick.
		ivNow.setOnClickListener(this);
		ivRemindMe.setOnClickListener(this);
		ivNever.setOnClickListener(this);

	}

	public void onClick(View v){
		switch (v.getId()){
		case R.id.ivNow:
			// The default true means the click plays when the preference has never been saved.
			if (preferences.getBoolean("soundOn", true)){
				// Plays at full left and right volume, priority 0, no loop (0) and normal speed
				// (1).
				sp.play(geluidje, 1, 1, 0, 0, 1);
			}
			
			SharedPreferences.Editor ratingEditor = preferences.edit();
			ratingEditor.putBoolean("ratingcheck", true);
			// commit writes synchronously, so the flag is stored before the store opens and the
			// activity finishes.
			ratingEditor.commit();
			
			EasyTracker.getTracker().sendEvent("Rating", "rating_close", "rating_now", 0L);
			
			//achievement krated
			GPlusManager.getGPlusManager().processAchievement(GPlusManager.Achievement.KRATED, preferences, RatingPopup.this);

			// Tries the store app's URI scheme first; when no activity can handle it,
			// ActivityNotFoundException switches to the web store page in a browser.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details" + "?id=" + "com.teldatec.kurvesfree"));

			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.teldatec.kurvesfree")));
			}
			finish();
			
			
			break;
		case R.id.ivRemindMe:
			if (preferences.getBoolean("soundOn", true)){
				sp.play(geluidje, 1, 1, 0, 0, 1);
			}
			
			SharedPreferences.Editor ratingEditor1 = preferences.edit();
			// Stores 10 under "remindlater" and leaves "ratingcheck" untouched, unlike the other
			// two buttons.
			ratingEditor1.putInt("remindlater", 10);
			ratingEditor1.commit();
			
			EasyTracker.getTracker().sendEvent("Rating", "rating_close", "rating_later", 0L);
			
			finish();
			break;
		case R.id.ivNever:
			if (preferences.getBoolean("soundOn", true)){
				sp.play(geluidje, 1, 1, 0, 0, 1);
			}
			
			SharedPreferences.Editor ratingEditor2 = preferences.edit();
			// "never" sets the same flag as "now", but opens nothing and gives no achievement.
			ratingEditor2.putBoolean("ratingcheck", true);
			ratingEditor2.commit();
			
			EasyTracker.getTracker().sendEvent("Rating", "rating_close", "rating_never", 0L);
			
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pool's native audio resources; sp is set in onCreate, so it is non-null here.
		sp.release();
	}

}
