/*
 * Shows a full-screen landscape screen made of one image and a continue button that closes it.
 * onCreate loads the preferences, the click sound and three images fetched by name, wires only the
 * continue button, and at its end passes the SUPPORTER achievement, the preferences and this
 * activity to GPlusManager, so that call happens every time onCreate runs. A click plays the sound
 * when "soundOn" is true or unset, swaps in the gonext_a image and finishes. onDestroy releases
 * the SoundPool.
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

public class RemoveAdsConfirmation extends Activity implements View.OnClickListener{

	Bitmap removeAdsCon;
	Bitmap gonext;
	Bitmap gonext_a;

	ImageView ivThanks;
	ImageView ivGonext;

	BitmapDrawable drawable;
	SharedPreferences preferences;
	SoundPool sp;
	/**
	 * Sound ID from SoundPool.load in onCreate; 0 until loaded.
	 */
	int geluidje = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_remove_ads_confirmation);

		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		RelativeLayout rlLayout;

		rlLayout = (RelativeLayout) findViewById(R.id.rlRMC);

		// Up to 8 simultaneous streams on the music stream, default quality 0.
		sp = new SoundPool(8,AudioManager.STREAM_MUSIC,0);
		geluidje = sp.load(this, R.raw.clicks, 1);

		rlLayout.setBackgroundColor(Color.rgb(41, 41, 41));

		removeAdsCon = ImageCollection.getImageCollection().getImage("removeadscon");
		gonext = ImageCollection.getImageCollection().getImage("gonext");
		// gonext_a is fetched now but only shown in onClick.
		gonext_a = ImageCollection.getImageCollection().getImage("gonext_a");

		ivThanks = (ImageView) findViewById(R.id.ivThanks);
		ivGonext = (ImageView) findViewById(R.id.ivGonext);

		drawable = new BitmapDrawable(removeAdsCon);
		ivThanks.setImageDrawable(drawable);
		drawable = new BitmapDrawable(gonext);
		ivGonext.setImageDrawable(drawable);

		// Only this view has a listener, so onClick handles a single ID.
		ivGonext.setOnClickListener(this);
		
		//achievement supporter
		GPlusManager.getGPlusManager().processAchievement(GPlusManager.Achievement.SUPPORTER, preferences, RemoveAdsConfirmation.this);

	}

	public void onClick(View v){
		switch (v.getId()){
		case R.id.ivGonext:
			// Defaults to true, so the click plays when the preference was never written.
			if (preferences.getBoolean("soundOn", true)){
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
		// Releases the native audio resources of the pool created in onCreate.
		sp.release();
	}

}
