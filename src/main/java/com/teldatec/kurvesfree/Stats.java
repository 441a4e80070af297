/*
 * Displays lifetime game statistics stored in the default shared preferences and lets the user
 * clear them. onCreate loads the images and counters, works out each colour's rounded win
 * percentage and writes two text blocks. onClick handles two images: the back image opens the
 * settings screen, and the reset image zeroes the stored counters and the displayed text. The
 * SoundPool created in onCreate plays a click on either tap when the soundOn preference is true or
 * absent, and onDestroy releases it.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldatec.kurvesfree.sound.MusicManager;
import com.teldatec.kurvesfree.util.BitmapDrawable;
import com.teldatec.kurvesfree.util.ImageCollection;
import com.teldatec.kurvesfree.util.SideInformation;

public class Stats extends MyActivity implements OnClickListener{
	
	ImageView ivSetTitle2;
	Bitmap settings;
	BitmapDrawable drawable;
	
	ImageView ivBack;
	Bitmap back;
	Bitmap back_a;
	
	ImageView ivStatsReset;
	Bitmap statsreset;
	
	TextView tvTotalStats;
	TextView tvWinsKleur;
	
	SoundPool sp;
	/**
	 * Sound ID returned by SoundPool.load in onCreate and passed to play in onClick.
	 */
	int geluidje = 0;
	
	SharedPreferences preferences;
	
	int totalGames;
	int totalTime;
	
	/**
	 * These are stored as double so that wins / plays divides in floating point. With ints, 3 / 7
	 * would be 0, and every percentage below 100 would show as 0.
	 */
	double redWins, blueWins, greenWins, yellowWins;
	double redPlays, bluePlays, greenPlays, yellowPlays;
	double redPercentage, bluePercentage, greenPercentage, yellowPercentage;
	
	/**
	 * These int copies are used only for the text, because concatenating a double prints a
	 * trailing ".0", as in "3.0 games played".
	 */
	int redWins2, blueWins2, greenWins2, yellowWins2;
	int redPlays2, bluePlays2, greenPlays2, yellowPlays2;
	int redPercentage2, bluePercentage2, greenPercentage2, yellowPercentage2;

    ImageView ivSet2Arrows1, ivSet2Arrows2, ivSet2Arrows3, ivSet2Arrows4;
    /**
     * The arrow images are set once in onCreate and get no click listener.
     */
    Bitmap arrows1, arrows2, arrows3, arrows4;

	public Stats(){
		super(MusicManager.MUSIC_MENU);
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    setContentView(R.layout.activity_stats);
	    
	    RelativeLayout rlStats = (RelativeLayout) findViewById(R.id.rlStats);
	    rlStats.setBackgroundColor(Color.rgb(41, 41, 41));
	    
	    // Allows up to eight click sounds to overlap on the music stream; onDestroy releases it.
	    sp = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		geluidje = sp.load(this, R.raw.clicks, 1);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		//TITLE start
		ivSetTitle2 = (ImageView) findViewById(R.id.ivSetTitle2);
		settings = ImageCollection.getImageCollection().getImage("settings");
		drawable = new BitmapDrawable(settings);
		ivSetTitle2.setImageDrawable(drawable);
		//TITLE end

        ivSet2Arrows1 = (ImageView) findViewById(R.id.ivSet2Arrows1);
        ivSet2Arrows2 = (ImageView) findViewById(R.id.ivSet2Arrows2);
        ivSet2Arrows3 = (ImageView) findViewById(R.id.ivSet2Arrows3);
        ivSet2Arrows4 = (ImageView) findViewById(R.id.ivSet2Arrows4);

        arrows1 = ImageCollection.getImageCollection().getImage("arrows_1_niet");
        drawable = new BitmapDrawable(arrows1);
        ivSet2Arrows1.setImageDrawable(drawable);

        arrows2 = ImageCollection.getImageCollection().getImage("arrows_2_niet");
        drawable = new BitmapDrawable(arrows2);
        ivSet2Arrows2.setImageDrawable(drawable);

        arrows3 = ImageCollection.getImageCollection().getImage("arrows_3_niet");
        drawable = new BitmapDrawable(arrows3);
        ivSet2Arrows3.setImageDrawable(drawable);

        arrows4 = ImageCollection.getImageCollection().getImage("arrows_4_niet");
        drawable = new BitmapDrawable(arrows4);
        ivSet2Arrows4.setImageDrawable(drawable);

		ivBack = (ImageView) findViewById(R.id.ivBack);
		back = ImageCollection.getImageCollection().getImage("back");
		back_a = ImageCollection.getImageCollection().getImage("back_a");
		drawable = new BitmapDrawable(back);
		ivBack.setImageDrawable(drawable);
		ivBack.setOnClickListener(this);
		
		ivStatsReset = (ImageView) findViewById(R.id.ivStatsReset);
		statsreset = ImageCollection.getImageCollection().getImage("stats_reset");
		drawable = new BitmapDrawable(statsreset);
		ivStatsReset.setImageDrawable(drawable);
		ivStatsReset.setOnClickListener(this);
		
		tvTotalStats = (TextView) findViewById(R.id.tvTotalStats);
		tvTotalStats.setTextColor(Color.rgb(161, 161, 161));
		// The font size is in raw pixels and scales with screen height: 0.045 times a 720-pixel
		// height gives 32.4 px.
		tvTotalStats.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.045F * SideInformation.getSideInformation().getScreenSize().getY());
		
		tvWinsKleur = (TextView) findViewById(R.id.tvWinsKleur);
		tvWinsKleur.setTextColor(Color.rgb(161, 161, 161));
		tvWinsKleur.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.045F * SideInformation.getSideInformation().getScreenSize().getY());
		
		// Each count defaults to 0 when its key has never been written, which matches the state
		// that reset leaves behind.
		totalGames = preferences.getInt("totalGames", 0);
		totalTime = preferences.getInt("totalTime", 0);
		
		redWins = preferences.getInt("redWins", 0);
		blueWins = preferences.getInt("blueWins", 0);
		greenWins = preferences.getInt("greenWins", 0);
		yellowWins = preferences.getInt("yellowWins", 0);
		
		redPlays = preferences.getInt("redPlays", 0);
		bluePlays = preferences.getInt("bluePlays", 0);
		greenPlays = preferences.getInt("greenPlays", 0);
		yellowPlays = preferences.getInt("yellowPlays", 0);
		
		// Zero plays would make wins / plays NaN (0.0 / 0.0), so the percentage is set to 0
		// instead. Example: 3 wins in 7 plays gives 42.857..., which Math.round turns into 43.
		if (redPlays != 0)
			redPercentage = Math.round(redWins/redPlays*100.0);
		else
			redPercentage = 0;
		
		if (bluePlays != 0)
			bluePercentage = Math.round(blueWins/bluePlays*100.0);
		else
			bluePercentage = 0;
		
		if (greenPlays != 0)
			greenPercentage = Math.round(greenWins/greenPlays*100.0);
		else
			greenPercentage = 0;
		
		if (yellowPlays != 0)
			yellowPercentage = Math.round(yellowWins/yellowPlays*100.0);
		else
			yellowPercentage = 0;
		
		redWins2 = (int) redWins;
		blueWins2 = (int) blueWins;
		greenWins2 = (int) greenWins;
		yellowWins2 = (int) yellowWins;
		
		redPlays2 = (int) redPlays;
		bluePlays2 = (int) bluePlays;
		greenPlays2 = (int) greenPlays;
		yellowPlays2 = (int) yellowPlays;
		
		// Math.round already produced a whole number, so the cast to int only drops the ".0" and
		// loses no fraction.
		redPercentage2 = (int) redPercentage;
		bluePercentage2 = (int) bluePercentage;
		greenPercentage2 = (int) greenPercentage;
		yellowPercentage2 = (int) yellowPercentage;
		
		tvTotalStats.setText("Total games played: " + totalGames);
		
		tvWinsKleur.setText("Red: " + redPlays2 + " games played, " + redWins2 + " games won (" + redPercentage2 + "%)" + 
	"\nBlue: " + bluePlays2 + " games played, " + blueWins2 + " games won (" + bluePercentage2 + "%)" + 
	"\nGreen: " + greenPlays2 + " games played, " + greenWins2 + " games won (" + greenPercentage2 + "%)" + 
	"\nYellow: " + yellowPlays2 + " games played, " + yellowWins2 + " games won (" + yellowPercentage2 + "%)");
		

	}
	
	@Override
		public void onClick(View v) {
			// Swaps in the pressed back_a image, then launches settings by intent action. This
			// activity is not finished here, so onResume puts the normal image back if the user
			// returns.
			if (v.getId() == R.id.ivBack){
				if (preferences.getBoolean("soundOn", true))
					sp.play(geluidje, 1, 1, 0, 0, 1);
				drawable = new BitmapDrawable(back_a);
				ivBack.setImageDrawable(drawable);
				Intent intent = new Intent("com.teldatec.kurvesfree.SETTINGS");
				startActivity(intent);
			}

			if (v.getId() == R.id.ivStatsReset){
				if (preferences.getBoolean("soundOn", true))
					sp.play(geluidje, 1, 1, 0, 0, 1);
				// The text is set to zeros directly rather than recomputed. The count fields
				// loaded in onCreate keep their old values until the activity is created again.
				tvTotalStats.setText("Total games played: " + 0);
				
				tvWinsKleur.setText("Red: " + 0 + " games played, " + 0 + " games won (" + 0 + "%)" + 
			"\nBlue: " + 0 + " games played, " + 0 + " games won (" + 0 + "%)" + 
			"\nGreen: " + 0 + " games played, " + 0 + " games won (" + 0 + "%)" + 
			"\nYellow: " + 0 + " games played, " + 0 + " games won (" + 0 + "%)");

                // Clears the same ten keys that onCreate reads. commit writes them synchronously
                // before onClick returns.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("totalGames", 0);
                editor.putInt("totalTime", 0);
                editor.putInt("redWins", 0);
                editor.putInt("blueWins", 0);
                editor.putInt("greenWins", 0);
                editor.putInt("yellowWins", 0);
                editor.putInt("redPlays", 0);
                editor.putInt("bluePlays", 0);
                editor.putInt("greenPlays", 0);
                editor.putInt("yellowPlays", 0);
                editor.commit();

			}
		}
		
	@Override
	protected void onResume(){
		super.onResume();
		// Undoes the back_a pressed image set in onClick, since this activity is not finished when
		// settings is opened from the back image.
		drawable = new BitmapDrawable(back);
		ivBack.setImageDrawable(drawable);
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// After the default back handling, the settings screen is launched explicitly by its
		// action and this activity is finished.
		Intent intent = new Intent("com.teldatec.kurvesfree.SETTINGS");
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the SoundPool loaded in onCreate; play must not be called on it after this.
		sp.release();
	}

}
