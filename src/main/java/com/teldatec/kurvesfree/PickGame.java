/*
 * Shows a landscape, full-screen menu with four image buttons: back, single player, multiplayer
 * and online. Pressing one plays a click sound when the "soundOn" preference allows, swaps in the
 * pressed "_a" image and starts another screen by its action string. onCreate must run first: it
 * finds the views, takes bitmaps from the shared ImageCollection, loads the sound into the
 * SoundPool and registers this activity as the click listener. onResume restores the unpressed
 * images. The online button picks its target from GPlusManager's sign-in state and the network
 * check in isOnline, and onDestroy releases the SoundPool.
 */
package com.teldatec.kurvesfree;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

public class PickGame extends MyActivity implements View.OnClickListener{
	
	/**
	 * Sound ID returned by SoundPool.load in onCreate; it stays 0 until then, and each branch of
	 * onClick passes it to play.
	 */
	int geluidje = 0;
	SoundPool sp;
	ImageView ivBack, ivSingleplayer, ivMultiplayer, ivPickArrows1, ivPickArrows2, ivPickArrows3, ivPickArrows4, ivOnline;
	/**
	 * Plain and "_a" bitmaps come in pairs: the plain one shows at rest and after onResume, the
	 * "_a" one is set on press in onClick.
	 */
	Bitmap arrows1, arrows2, arrows3, arrows4,  
			back, back_a, singleplayer, singleplayer_a, multiplayer, multiplayer_a, online, online_a;
	/**
	 * Holds the drawable built most recently; every assignment wraps a bitmap in a new
	 * BitmapDrawable before it is handed to a view.
	 */
	BitmapDrawable drawable;
	SharedPreferences preferences;
	
	/**
	 * Hands requestedClients to the GPlusManager singleton but skips initiateGPlusManager here;
	 * onCreate calls it in either case.
	 */
	public PickGame(int requestedClients) {
		super(MusicManager.MUSIC_MENU);
		GPlusManager.getGPlusManager().setRequestedClients(requestedClients);
	}

	public PickGame() {
		super(MusicManager.MUSIC_MENU);
		GPlusManager.getGPlusManager().initiateGPlusManager(this);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // requestWindowFeature must come before setContentView, which Android enforces by throwing
        // if the content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pickgame);
        
        // Each time the screen is created, this calls initiate, then setup, then
        // loadDemInvitations on the shared GPlusManager.
        GPlusManager.getGPlusManager().initiateGPlusManager(this);
        GPlusManager.getGPlusManager().setupGPlusManager(this);
        
        GPlusManager.getGPlusManager().loadDemInvitations();
        
        RelativeLayout rlPickGame = (RelativeLayout) findViewById(R.id.rlPickGame);
        rlPickGame.setBackgroundColor(Color.rgb(41, 41, 41));
        
        // Allows up to 8 simultaneous streams on the music stream, with source quality 0 as the
        // default; load is asynchronous, so a click right after creation may play nothing.
        sp = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
        geluidje = sp.load(this, R.raw.clicks, 1);
        
        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        ivPickArrows1 = (ImageView) findViewById(R.id.ivPickArrows1);
        ivPickArrows2 = (ImageView) findViewById(R.id.ivPickArrows2);
        ivPickArrows3 = (ImageView) findViewById(R.id.ivPickArrows3);
        ivPickArrows4 = (ImageView) findViewById(R.id.ivPickArrows4);
        
        // The arrow images are set only here; they have no listener and onResume leaves them
        // alone.
        arrows1 = ImageCollection.getImageCollection().getImage("arrows_1_niet");
        drawable = new BitmapDrawable(arrows1);
        ivPickArrows1.setImageDrawable(drawable);
        
        arrows2 = ImageCollection.getImageCollection().getImage("arrows_2_niet");
        drawable = new BitmapDrawable(arrows2);
        ivPickArrows2.setImageDrawable(drawable);
        
        arrows3 = ImageCollection.getImageCollection().getImage("arrows_3_niet");
        drawable = new BitmapDrawable(arrows3);
        ivPickArrows3.setImageDrawable(drawable);
        
        arrows4 = ImageCollection.getImageCollection().getImage("arrows_4_niet");
        drawable = new BitmapDrawable(arrows4);
        ivPickArrows4.setImageDrawable(drawable);
        
        ivBack = (ImageView) findViewById(R.id.ivBack);
        back = ImageCollection.getImageCollection().getImage("back");
        back_a = ImageCollection.getImageCollection().getImage("back_a");
        drawable = new BitmapDrawable(back);
        ivBack.setImageDrawable(drawable);
        ivBack.setOnClickListener(this);
        
        ivSingleplayer = (ImageView) findViewById(R.id.ivSingleplayer);
        singleplayer = ImageCollection.getImageCollection().getImage("pickgame_singleplayer");
        singleplayer_a = ImageCollection.getImageCollection().getImage("pickgame_singleplayer_a");
        drawable = new BitmapDrawable(singleplayer);
        ivSingleplayer.setImageDrawable(drawable);
        
        ivMultiplayer = (ImageView) findViewById(R.id.ivMultiplayer);
        multiplayer = ImageCollection.getImageCollection().getImage("pickgame_multiplayer");
        multiplayer_a = ImageCollection.getImageCollection().getImage("pickgame_multiplayer_a");
        drawable = new BitmapDrawable(multiplayer);
        ivMultiplayer.setImageDrawable(drawable);
        
        ivOnline = (ImageView) findViewById(R.id.ivOnline);
        online = ImageCollection.getImageCollection().getImage("pickgame_online");
        online_a = ImageCollection.getImageCollection().getImage("pickgame_online_a");
        drawable = new BitmapDrawable(online);
        ivOnline.setImageDrawable(drawable);
        
        // Together with the back listener above, all four clickable views route to onClick.
        ivSingleplayer.setOnClickListener(this);
        ivMultiplayer.setOnClickListener(this);
        ivOnline.setOnClickListener(this);
        
    }

	/**
	 * Dispatches on view ID through four separate if blocks, so an ID matching none does nothing.
	 * Each branch plays the click only when "soundOn" is true (true when unset), shows the pressed
	 * image and then starts an implicit intent. All branches except back add the extra
	 * "oldPage"="menu".
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.ivBack) {
			if (preferences.getBoolean("soundOn", true)) {
				sp.play(geluidje, 1, 1, 0, 0, 1);
			}
			drawable = new BitmapDrawable(back_a);
	        ivBack.setImageDrawable(drawable);
	        Intent intent = new Intent("com.teldatec.kurvesfree.MENU");
	        startActivity(intent);
		}
		
		if (v.getId() == R.id.ivSingleplayer) {
			if (preferences.getBoolean("soundOn", true)) {
				sp.play(geluidje, 1, 1, 0, 0, 1);
			}
			drawable = new BitmapDrawable(singleplayer_a);
	        ivSingleplayer.setImageDrawable(drawable);
	        
	        Intent openMain = new Intent("com.teldatec.kurvesfree.LEVELPACKSELECT");
	        openMain.putExtra("oldPage", "menu");
			startActivity(openMain);
		}
		
		if (v.getId() == R.id.ivMultiplayer) {
			if (preferences.getBoolean("soundOn", true)) {
				sp.play(geluidje, 1, 1, 0, 0, 1);
			}

			drawable = new BitmapDrawable(multiplayer_a);
	        ivMultiplayer.setImageDrawable(drawable);
	        
			Intent openMain = new Intent("com.teldatec.kurvesfree.SELECTOR");
			openMain.putExtra("oldPage", "menu");
			startActivity(openMain);
		}
		
		if (v.getId() == R.id.ivOnline) {
			if (preferences.getBoolean("soundOn", true)) {
				sp.play(geluidje, 1, 1, 0, 0, 1);
			}

			drawable = new BitmapDrawable(online_a);
	        ivOnline.setImageDrawable(drawable);
	        
	        // Three-way choice: signed in and online goes to SELECTONLINE; offline goes to
	        // ONLINECONNECTION whatever the sign-in state; online but signed out goes to
	        // ONLINELOGIN. For example, a user who is offline and signed out reaches
	        // ONLINECONNECTION, because the connection test comes before the sign-in test.
	        if (GPlusManager.getGPlusManager().isSignedIn() && isOnline()) {
				Intent openMain = new Intent("com.teldatec.kurvesfree.SELECTONLINE");
				openMain.putExtra("oldPage", "menu");
				startActivity(openMain);
			}
	        else if (!isOnline()) {
	        	Intent openMain = new Intent("com.teldatec.kurvesfree.ONLINECONNECTION");
				openMain.putExtra("oldPage", "menu");
				startActivity(openMain);
	        }
	        else if (!GPlusManager.getGPlusManager().isSignedIn()) {
	        	Intent openMain = new Intent("com.teldatec.kurvesfree.ONLINELOGIN");
				openMain.putExtra("oldPage", "menu");
				startActivity(openMain);
	        }
		}
    }
	
	/**
	 * Resets the four buttons to their unpressed bitmaps, so a button pressed in onClick no longer
	 * looks pressed when the user comes back to this screen.
	 */
	protected void onResume() {
		super.onResume();
		drawable = new BitmapDrawable(back);
        ivBack.setImageDrawable(drawable);
        
        drawable = new BitmapDrawable(singleplayer);
        ivSingleplayer.setImageDrawable(drawable);
        
        drawable = new BitmapDrawable(multiplayer);
        ivMultiplayer.setImageDrawable(drawable);
        
        drawable = new BitmapDrawable(online);
        ivOnline.setImageDrawable(drawable);
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity by default; the menu screen is then started
		// by its action string.
		super.onBackPressed();
	    Intent intent = new Intent("com.teldatec.kurvesfree.MENU");
	    startActivity(intent);
	    finish();
	}

	/**
	 * Returns true only when an active network exists and reports itself connected;
	 * getActiveNetworkInfo gives null when no network is active, and that case returns false.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnected()) {
	        return true;
	    }
	    return false;
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the SoundPool's native resources; sp must not be played after this.
		sp.release();
	}

}
