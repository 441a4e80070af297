/*
 * Shows a full-screen landscape screen of three images, one of which is a continue button that
 * closes it. onCreate loads the preferences, the click sound and four images fetched by name from
 * ImageCollection, and registers this activity only on the continue button, so the "tryagainlater"
 * image is for display only. A click plays the sound when "soundOn" is true or unset, swaps the
 * button to the gonext_a image and finishes. onDestroy releases the SoundPool, which the click
 * handler needs until then.
 */
package com.teldatec.kurvesfree;

import android.app.Activity;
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

import com.teldatec.kurvesfree.util.BitmapDrawable;
import com.teldatec.kurvesfree.util.ImageCollection;

public class RemoveAdsError extends Activity implements View.OnClickListener{

	Bitmap removeAdsError;
	Bitmap gonext;
	Bitmap gonext_a;
	Bitmap pleasetryagain;

	ImageView ivError;
	ImageView ivGonext;
	ImageView ivTryAgain;

	BitmapDrawable drawable;

	SharedPreferences preferences;
	SoundPool sp;
	/**
	 * Sound ID returned by SoundPool.load; stays 0 until onCreate runs.
	 */
	int geluidje = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_remove_ads_error);

		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		RelativeLayout rlLayout;

		rlLayout = (RelativeLayout) findViewById(R.id.rlRME);
		rlLayout.setBackgroundColor(Color.rgb(41, 41, 41));

		// Up to 8 simultaneous streams on the music stream, with default quality 0.
		sp = new SoundPool(8,AudioManager.STREAM_MUSIC,0);
		geluidje = sp.load(this, R.raw.clicks, 1);

		removeAdsError = ImageCollection.getImageCollection().getImage("removeadserror");
		gonext = ImageCollection.getImageCollection().getImage("gonext");
		gonext_a = ImageCollection.getImageCollection().getImage("gonext_a");
		// Kept in a field named pleasetryagain although the image key is "tryagainlater".
		pleasetryagain = ImageCollection.getImageCollection().getImage("tryagainlater");

		ivError = (ImageView) findViewById(R.id.ivError);
		ivGonext = (ImageView) findViewById(R.id.ivGonext);
		ivTryAgain = (ImageView) findViewById(R.id.ivTryAgain);

		drawable = new BitmapDrawable(removeAdsError);
		ivError.setImageDrawable(drawable);
		drawable = new BitmapDrawable(gonext);
		ivGonext.setImageDrawable(drawable);

		// ivError and ivTryAgain get no listener, so clicks on them do nothing.
		ivGonext.setOnClickListener(this);

		drawable = new BitmapDrawable(pleasetryagain);
		ivTryAgain.setImageDrawable(drawable);

	}

	public void onClick(View v){
		switch (v.getId()){
		case R.id.ivGonext:
			// Absent preference counts as true, so sound is on by default.
			if (preferences.getBoolean("soundOn", true)){
				// Full volume on both channels, priority 0, no loop, normal rate.
				sp.play(geluidje, 1, 1, 0, 0, 1);
			}

			drawable = new BitmapDrawable(gonext_a);
			ivGonext.setImageDrawable(drawable);

			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pool created in onCreate; any later play call would have nothing to play.
		sp.release();
	}

}
