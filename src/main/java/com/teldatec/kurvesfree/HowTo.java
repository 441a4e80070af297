/*
 * Shows a static, full-screen, landscape instructions screen and leads back to the menu. onCreate
 * builds everything in one pass: it loads a click sound into a SoundPool, fills the image views
 * with bitmaps fetched by key from the shared ImageCollection, and colours and sizes the text
 * views in proportion to the screen. The back image is the only view this code gives a click
 * listener; tapping it plays the click when the sound preference allows, swaps in its pressed
 * bitmap and starts the menu by action string. The system back key also starts the menu and then
 * finishes this screen, and onDestroy releases the SoundPool created in onCreate.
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
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldatec.kurvesfree.sound.MusicManager;
import com.teldatec.kurvesfree.util.BitmapDrawable;
import com.teldatec.kurvesfree.util.ImageCollection;
import com.teldatec.kurvesfree.util.SideInformation;

/**
 * Handles clicks itself, so the back image registers this activity as its listener.
 */
public class HowTo extends MyActivity implements View.OnClickListener {
	/**
	 * Normal and pressed bitmaps for the back button; back_a is only shown once the button is
	 * tapped.
	 */
	Bitmap back; Bitmap back_a;
	ImageView ivBack;
	/**
	 * One shared field reassigned for every image view, so after onCreate it holds the last
	 * drawable set, and after a tap it holds the pressed back drawable.
	 */
	BitmapDrawable drawable;
	SharedPreferences preferences;
	SoundPool sp;
	/**
	 * Sample ID returned by SoundPool.load and passed to play; it stays 0 until onCreate has run.
	 */
	int geluidje = 0;
	
	ImageView ivTitle; Bitmap title;
	ImageView ivArrows1;
	ImageView ivArrows2;
	ImageView ivArrows3;
	ImageView ivArrows4;
	Bitmap arrows1;
	Bitmap arrows2;
	Bitmap arrows3;
	Bitmap arrows4;
	
	public HowTo() {
		// Passes the menu music constant up to MyActivity.
		super(MusicManager.MUSIC_MENU);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this and the fullscreen
		// flags come first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);    
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_how_to);
		
		// Allows up to 8 simultaneous streams on the music stream; the last argument is the
		// sample-rate-conversion quality, which SoundPool ignores.
		sp = new SoundPool(8,AudioManager.STREAM_MUSIC,0); 
		// Loading is asynchronous, so a tap made before decoding finishes plays nothing.
		geluidje = sp.load(this, R.raw.clicks, 1);
		
		// Kept as a field so the sound setting is read at click time and a change takes effect
		// without rebuilding the screen.
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		RelativeLayout rlHowTo = (RelativeLayout) findViewById(R.id.rlHowTo);
		rlHowTo.setBackgroundColor(Color.rgb(41, 41, 41));
	
		back = ImageCollection.getImageCollection().getImage("back");
		back_a = ImageCollection.getImageCollection().getImage("back_a");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		// Each image view gets its own new BitmapDrawable wrapping the bitmap looked up by key.
		drawable = new BitmapDrawable(back);
		ivBack.setImageDrawable(drawable);
		ivBack.setOnClickListener(this);
		
		ivTitle = (ImageView) findViewById(R.id.ivTitle);
		title = ImageCollection.getImageCollection().getImage("howto");
		drawable = new BitmapDrawable(title);
		ivTitle.setImageDrawable(drawable);
		
		ivArrows1 = (ImageView) findViewById(R.id.ivArrows1);
		arrows1 = ImageCollection.getImageCollection().getImage("arrows_1_niet");
		drawable = new BitmapDrawable(arrows1);
		ivArrows1.setImageDrawable(drawable);
		
		ivArrows2 = (ImageView) findViewById(R.id.ivArrows2);
		arrows2 = ImageCollection.getImageCollection().getImage("arrows_2_niet");
		drawable = new BitmapDrawable(arrows2);
		ivArrows2.setImageDrawable(drawable);
		
		ivArrows3 = (ImageView) findViewById(R.id.ivArrows3);
		arrows3 = ImageCollection.getImageCollection().getImage("arrows_3_niet");
		drawable = new BitmapDrawable(arrows3);
		ivArrows3.setImageDrawable(drawable);
		
		ivArrows4 = (ImageView) findViewById(R.id.ivArrows4);
		arrows4 = ImageCollection.getImageCollection().getImage("arrows_4_niet");
		drawable = new BitmapDrawable(arrows4);
		ivArrows4.setImageDrawable(drawable);
		
		// Each of these IDs must exist in activity_how_to, or findViewById returns null and the
		// styling below throws.
		TextView tvHowTo = (TextView) findViewById(R.id.tvHowTo);
		TextView tvHowTo2 = (TextView) findViewById(R.id.tvHowTo2);
		TextView tvHowTo3 = (TextView) findViewById(R.id.tvHowTo3);
		TextView tvHowTo5 = (TextView) findViewById(R.id.tvHowTo5);
		TextView tvHowTo6 = (TextView) findViewById(R.id.tvHowTo6);
		TextView tvHowTo7 = (TextView) findViewById(R.id.tvHowTo7);
		TextView tvHowTo8 = (TextView) findViewById(R.id.tvHowTo8);
		TextView tvHowTo9 = (TextView) findViewById(R.id.tvHowTo9);
		TextView tvHowTo10 = (TextView) findViewById(R.id.tvHowTo10);
		TextView tvHowTo11 = (TextView) findViewById(R.id.tvHowTo11);
		TextView tvHowTo12 = (TextView) findViewById(R.id.tvHowTo12);
		TextView tvHowTo13 = (TextView) findViewById(R.id.tvHowTo13);
		TextView tvHowTo14 = (TextView) findViewById(R.id.tvHowTo14);
		TextView tvHowTo15 = (TextView) findViewById(R.id.tvHowTo15);
		TextView tvHowTo20 = (TextView) findViewById(R.id.tvHowTo20);
		
		TextView tvTitel1 = (TextView) findViewById(R.id.tvTitel1);
		TextView tvTitel2 = (TextView) findViewById(R.id.tvTitel2);
		TextView tvTitel4 = (TextView) findViewById(R.id.tvTitel4);
		TextView tvTitel5 = (TextView) findViewById(R.id.tvTitel5);
		TextView tvTitel6 = (TextView) findViewById(R.id.tvTitel6);
		TextView tvTitel7 = (TextView) findViewById(R.id.tvTitel7);
		TextView tvTitel10 = (TextView) findViewById(R.id.tvTitel10);
		
		tvHowTo.setTextColor(Color.rgb(161, 161, 161));
		// Body text size is given in raw pixels as 3% of the screen size's Y value, so it scales
		// with the display; a Y of 720 gives 21.6 px.
		tvHowTo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.03f * SideInformation.getSideInformation().getScreenSize().getY());
		tvHowTo2.setTextColor(Color.rgb(161, 161, 161));
		tvHowTo2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.03f *SideInformation.getSideInformation().getScreenSize().getY());
		tvHowTo3.setTextColor(Color.rgb(161, 161, 161));
		tvHowTo3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.03f * SideInformation.getSideInformation().getScreenSize().getY());
		tvHowTo5.setTextColor(Color.rgb(161, 161, 161));
		tvHowTo5.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.03f * SideInformation.getSideInformation().getScreenSize().getY());
		tvHowTo6.setTextColor(Color.rgb(161, 161, 161));
		tvHowTo6.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.03f * SideInformation.getSideInformation().getScreenSize().getY());
		tvHowTo7.setTextColor(Color.rgb(161, 161, 161));
		tvHowTo7.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.03f * SideInformation.getSideInformation().getScreenSize().getY());
		tvHowTo8.setTextColor(Color.rgb(161, 161, 161));
		tvHowTo8.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.03f * SideInformation.getSideInformation().getScreenSize().getY());
		tvHowTo9.setTextColor(Color.rgb(161, 161, 161));
		tvHowTo9.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.03f * SideInformation.getSideInformation().getScreenSize().getY());
		tvHowTo10.setTextColor(Color.rgb(161, 161, 161));
		tvHowTo10.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.03f * SideInformation.getSideInformation().getScreenSize().getY());
		tvHowTo11.setTextColor(Color.rgb(161, 161, 161));
		tvHowTo11.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.03f * SideInformation.getSideInformation().getScreenSize().getY());
		tvHowTo12.setTextColor(Color.rgb(161, 161, 161));
		tvHowTo12.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.03f * SideInformation.getSideInformation().getScreenSize().getY());
		tvHowTo13.setTextColor(Color.rgb(161, 161, 161));
		tvHowTo13.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.03f * SideInformation.getSideInformation().getScreenSize().getY());
		tvHowTo14.setTextColor(Color.rgb(161, 161, 161));
		tvHowTo14.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.03f * SideInformation.getSideInformation().getScreenSize().getY());
		tvHowTo15.setTextColor(Color.rgb(161, 161, 161));
		tvHowTo15.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.03f * SideInformation.getSideInformation().getScreenSize().getY());
		tvHowTo20.setTextColor(Color.rgb(161, 161, 161));
		tvHowTo20.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.03f * SideInformation.getSideInformation().getScreenSize().getY());
		
		tvTitel1.setTextColor(Color.rgb(161, 161, 161));
		// Headings use 4.5% of the same Y value, 1.5 times the body size; a Y of 720 gives 32.4
		// px.
		tvTitel1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.045f * SideInformation.getSideInformation().getScreenSize().getY());
		tvTitel2.setTextColor(Color.rgb(161, 161, 161));
		tvTitel2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.045f *SideInformation.getSideInformation().getScreenSize().getY());
		tvTitel4.setTextColor(Color.rgb(161, 161, 161));
		tvTitel4.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.045f * SideInformation.getSideInformation().getScreenSize().getY());
		tvTitel5.setTextColor(Color.rgb(161, 161, 161));
		tvTitel5.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.045f * SideInformation.getSideInformation().getScreenSize().getY());
		tvTitel6.setTextColor(Color.rgb(161, 161, 161));
		tvTitel6.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.045f * SideInformation.getSideInformation().getScreenSize().getY());
		tvTitel7.setTextColor(Color.rgb(161, 161, 161));
		tvTitel7.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.045f * SideInformation.getSideInformation().getScreenSize().getY());
		tvTitel10.setTextColor(Color.rgb(161, 161, 161));
		tvTitel10.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.045f * SideInformation.getSideInformation().getScreenSize().getY());
		
	}
	
	@Override public void onBackPressed() {
		// The default back handling finishes this activity, and the menu is then started
		// explicitly by action string.
		super.onBackPressed();
		Intent intent = new Intent("com.teldatec.kurvesfree.MENU");
		startActivity(intent);
		finish();
	}
	
	@Override public void onClick(View v) {
		// Only the back image is wired to this listener, but the ID check keeps other views from
		// triggering navigation if they are wired later.
		if (v.getId() == R.id.ivBack) {
			// Sound defaults to on when the soundOn key has never been saved.
			if (preferences.getBoolean("soundOn", true)) {
				// Plays at full volume on both channels, priority 0, no looping (0) and normal
				// rate (1.0).
				sp.play(geluidje, 1, 1, 0, 0, 1);
			}
			// The pressed look is set just before leaving; nothing here restores the normal
			// bitmap.
			drawable = new BitmapDrawable(back_a);
			ivBack.setImageDrawable(drawable);
			Intent intent = new Intent("com.teldatec.kurvesfree.MENU");
			// Unlike onBackPressed, this path does not call finish, so this screen stays on the
			// back stack beneath the menu.
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pool's native resources; sp must not be played after this.
		sp.release();
	}

}
