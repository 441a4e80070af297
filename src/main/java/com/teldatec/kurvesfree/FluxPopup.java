/*
 * Shows a full-screen landscape popup with two images: tapping the first opens a store listing for
 * another app and closes the popup, while tapping the second only closes it. Both taps play a
 * click sound from a SoundPool unless the soundOn preference is false, which defaults to on. The
 * images come from the shared ImageCollection by key, and the SoundPool created in onCreate is
 * released in onDestroy.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teldatec.kurvesfree.util.BitmapDrawable;
import com.teldatec.kurvesfree.util.ImageCollection;

public class FluxPopup extends Activity implements OnClickListener {

	ImageView ivFlux;
	ImageView ivNo;
	Bitmap fluximage;
	Bitmap no;
	Bitmap no_a;
	BitmapDrawable drawable;
	SoundPool sp;
	int geluidje=0;
	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// requestWindowFeature has to run before setContentView, because the platform refuses
		// window features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_flux_popup);

		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		
		RelativeLayout rlLayout = (RelativeLayout) findViewById(R.id.rlFP);
		
		sp = new SoundPool(8,AudioManager.STREAM_MUSIC,0);
		// load returns the sound ID that play uses later; loading is asynchronous, so a tap before
		// it finishes may play nothing.
		geluidje = sp.load(this, R.raw.clicks,1);
		
		// kleur
		rlLayout.setBackgroundColor(Color.rgb(41, 41, 41));

		fluximage = ImageCollection.getImageCollection().getImage("fluximage");
		no = ImageCollection.getImageCollection().getImage("fluxno");
		no_a = ImageCollection.getImageCollection().getImage("fluxno_a");
		ivFlux = (ImageView) findViewById(R.id.ivFlux);
		ivNo = (ImageView) findViewById(R.id.ivNo);

		drawable = new BitmapDrawable(fluximage);
		ivFlux.setImageDrawable(drawable);

		drawable = new BitmapDrawable(no);
		ivNo.setImageDrawable(drawable);

		ivFlux.setOnClickListener(this);
		ivNo.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.ivFlux) {
			if(preferences.getBoolean("soundOn", true))
				sp.play(geluidje, 1f,1f,0,0,1);

			Intent openMain = new Intent(Intent.ACTION_VIEW, 
			           Uri.parse("market://details?id=com.teldatec.flowpuzzle"));
			
			Intent openMain2 = new Intent(Intent.ACTION_VIEW, 
			           Uri.parse("http://play.google.com/store/apps/details?id=com.teldatec.flowpuzzle"));
			
			//kijken of google play is geinstalleerd
			try {
			    // The market: URI needs an installed store app to handle it; without one,
			    // ActivityNotFoundException falls back to the same listing over http, which a
			    // browser can open.
			    startActivity(openMain);
			}
			catch (ActivityNotFoundException e) {
			    startActivity(openMain2);
			}
						
			// The popup closes whichever of the two intents was started.
			finish();

		}

		if (v.getId() == R.id.ivNo) {
			if(preferences.getBoolean("soundOn", true))
				sp.play(geluidje, 1f,1f,0,0,1);
			
			finish();

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pool's native resources; no click can play after this.
		sp.release();
	}

}
