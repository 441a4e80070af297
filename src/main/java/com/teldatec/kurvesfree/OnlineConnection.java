/*
 * Screen reached when the player picks online play; it runs landscape and full screen. onCreate
 * prepares GPlusManager, loads a click sound and sets static arrow, back and connect images from
 * ImageCollection. A tap on the connect image goes to the game picker when no network is
 * connected. With a connection it goes to online selection if already signed in, or to the login
 * screen if not. Back image and back key both lead to the game picker. Taps swap in the pressed
 * "_a" images, and onResume restores the normal ones for when the user returns.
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

public class OnlineConnection extends MyActivity implements View.OnClickListener  {
	ImageView ivOnlineCArrows1;
	ImageView ivOnlineCArrows2;
	ImageView ivOnlineCArrows3;
	ImageView ivOnlineCArrows4;
	Bitmap arrows1;
	Bitmap arrows2;
	Bitmap arrows3;
	Bitmap arrows4;
	BitmapDrawable drawable;
	ImageView ivBack;
	Bitmap back;
	Bitmap back_a;
	ImageView ivMustConnect;
	Bitmap online_mustconnect;
	Bitmap online_mustconnect_a;
	ImageView ivMustConnect2;
	Bitmap online_mustconnect2;
	SoundPool sp;
	SharedPreferences preferences;
	/**
	 * Sound id returned by SoundPool.load in onCreate; onClick passes it to play.
	 */
	int geluidje = 0;

	public OnlineConnection(){
    	super(MusicManager.MUSIC_MENU);

		GPlusManager.getGPlusManager().initiateGPlusManager(this);
    }

    public OnlineConnection(int requestedClients){
        super(MusicManager.MUSIC_MENU);
        GPlusManager.getGPlusManager().setRequestedClients(requestedClients);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView adds content, so these window
        // settings come first.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_online_connection);

		// Sets up the manager for this activity and loads invitations on every creation of the
		// screen.
		GPlusManager.getGPlusManager().initiateGPlusManager(this);
		GPlusManager.getGPlusManager().setupGPlusManager(this);
		GPlusManager.getGPlusManager().loadDemInvitations();

		// Pool allows up to 8 simultaneous streams on the music stream, so clicks follow the media
		// volume.
		sp = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		geluidje = sp.load(this, R.raw.clicks, 1);
		// Read in onClick to decide whether the click sound plays; "soundOn" counts as true until
		// it is written.
		preferences = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		RelativeLayout rlOnlineConnection = (RelativeLayout) findViewById(R.id.rlOnlineConnection);
		rlOnlineConnection.setBackgroundColor(Color.rgb(41, 41, 41));

		ivOnlineCArrows1 = (ImageView) findViewById(R.id.ivOnlineCArrows1);
		ivOnlineCArrows2 = (ImageView) findViewById(R.id.ivOnlineCArrows2);
		ivOnlineCArrows3 = (ImageView) findViewById(R.id.ivOnlineCArrows3);
		ivOnlineCArrows4 = (ImageView) findViewById(R.id.ivOnlineCArrows4);

		// Each arrow view gets its bitmap from the shared ImageCollection by key; the same
		// drawable field is reused and points at the last one set.
		arrows1 = ImageCollection.getImageCollection().getImage("arrows_1_niet");
		drawable = new BitmapDrawable(arrows1);
		ivOnlineCArrows1.setImageDrawable(drawable);

		arrows2 = ImageCollection.getImageCollection().getImage("arrows_2_niet");
		drawable = new BitmapDrawable(arrows2);
		ivOnlineCArrows2.setImageDrawable(drawable);

		arrows3 = ImageCollection.getImageCollection().getImage("arrows_3_niet");
		drawable = new BitmapDrawable(arrows3);
		ivOnlineCArrows3.setImageDrawable(drawable);

		arrows4 = ImageCollection.getImageCollection().getImage("arrows_4_niet");
		drawable = new BitmapDrawable(arrows4);
		ivOnlineCArrows4.setImageDrawable(drawable);

		ivBack = (ImageView) findViewById(R.id.ivBack);
		back = ImageCollection.getImageCollection().getImage("back");
		back_a= ImageCollection.getImageCollection().getImage("back_a");
		drawable =new BitmapDrawable(back);
		ivBack.setImageDrawable(drawable);
		// Only the back and connect images get this listener; the arrows and the second connect
		// image are display only.
		ivBack.setOnClickListener(this);	

		ivMustConnect= (ImageView) findViewById(R.id.ivMustConnect);
		online_mustconnect = ImageCollection.getImageCollection().getImage("online_mustconnect");
		online_mustconnect_a= ImageCollection.getImageCollection().getImage("online_mustconnect_a");
		drawable =new BitmapDrawable(online_mustconnect);
		ivMustConnect.setImageDrawable(drawable);
		ivMustConnect.setOnClickListener(this);
		
		ivMustConnect2 = (ImageView) findViewById(R.id.ivMustConnect2);
		online_mustconnect2 = ImageCollection.getImageCollection().getImage("online_mustconnect2");
		drawable = new BitmapDrawable(online_mustconnect2);
		ivMustConnect2.setImageDrawable(drawable);	
	}

	/**
	 * Reports a connection only when a default network exists and is connected;
	 * getActiveNetworkInfo returns null when there is none, hence the null check first.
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
	public void onClick(View v) {
		
		// The two checks are separate ifs, but a view has a single id, so one tap runs at most one
		// branch.
		if(v.getId()==R.id.ivBack){ 
			if(preferences.getBoolean("soundOn", true)){
			// Arguments are left and right volume 1, priority 0, no loop (0) and normal rate (1).
			sp.play(geluidje, 1, 1, 0, 0, 1);}
			drawable = new BitmapDrawable(back_a);
			ivBack.setImageDrawable(drawable);
			Intent intent = new Intent(
					"com.teldatec.kurvesfree.PICKGAME");
			startActivity(intent);
		}
		
		if(v.getId()==R.id.ivMustConnect){ 
			if(preferences.getBoolean("soundOn", true)){
			sp.play(geluidje, 1, 1, 0, 0, 1);}
			// Pressed image stays on screen until onResume swaps the normal one back.
			drawable =new BitmapDrawable(online_mustconnect_a);
			ivMustConnect.setImageDrawable(drawable);
			// Three routes: no network goes to the picker, signed in goes to online selection,
			// otherwise to login; each carries oldPage "menu".
			if(isOnline()){
				if(GPlusManager.getGPlusManager().isSignedIn()){
					Intent openMain = new Intent(
							"com.teldatec.kurvesfree.SELECTONLINE");
					openMain.putExtra("oldPage", "menu");
					startActivity(openMain);
					}
				else{
					Intent openMain = new Intent(
							"com.teldatec.kurvesfree.ONLINELOGIN");
					openMain.putExtra("oldPage", "menu");
					startActivity(openMain);
					}
				}
				else{
					Intent openMain = new Intent(
							"com.teldatec.kurvesfree.PICKGAME");
					openMain.putExtra("oldPage", "menu");
					startActivity(openMain);
				}
		}
	
	}

	@Override
	public void onBackPressed() {
		// Default handling finishes this activity; the picker is then started and finish is called
		// before returning.
		super.onBackPressed();
		Intent intent = new Intent(
				"com.teldatec.kurvesfree.PICKGAME");
		startActivity(intent);
		this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Replaces the pressed images left by a tap, so the buttons look normal when the user
		// comes back.
		drawable = new BitmapDrawable(back);
		ivBack.setImageDrawable(drawable);
		
		drawable = new BitmapDrawable(online_mustconnect);
		ivMustConnect.setImageDrawable(drawable);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pool created in onCreate; the click sound can no longer play after this.
		sp.release();
	}

}
